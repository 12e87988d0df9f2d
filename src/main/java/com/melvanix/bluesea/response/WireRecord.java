/*
 * Holds numbers, strings and child records and turns them to and from bytes. The builder methods
 * append, the At readers give 0 or null past the end, and write and read walk the record depth
 * first, each child written in full before the next.
 */
package com.melvanix.bluesea.response;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * The body of every typed packet: numbers, strings and child records, each list in the order
 * they were added. Layout (big-endian):
 * int32 nNum (-1 = null record), nNum x int64; int32 nStr, nStr x (int32 byteLen (-1 = null), UTF-8);
 * int32 nChild, nChild x record.
 */
public class WireRecord {
	public Vector<Long> numbers = new Vector<Long>();
	public Vector<String> strings = new Vector<String>();
	public Vector<WireRecord> children = new Vector<WireRecord>();

	public WireRecord num(long v) {
		numbers.addElement(Long.valueOf(v));
		return this;
	}

	public WireRecord str(String s) {
		strings.addElement(s);
		return this;
	}

	public WireRecord child(WireRecord r) {
		children.addElement(r);
		return this;
	}

	public long numAt(int i) {
		// An index past the end reads 0 rather than throwing, so a decoder can ask for fields that
		// a shorter record lacks.
		return i < numbers.size() ? numbers.elementAt(i).longValue() : 0;
	}

	public int intAt(int i) {
		// A plain cast: a number beyond int range keeps only its low 32 bits.
		return (int) numAt(i);
	}

	public String strAt(int i) {
		return i < strings.size() ? strings.elementAt(i) : null;
	}

	public WireRecord childAt(int i) {
		return i < children.size() ? children.elementAt(i) : null;
	}

	public static void write(DataOutputStream out, WireRecord r) throws IOException {
		// A count of -1 in place of the number count marks a null record, which read turns back
		// into null.
		if (r == null) {
			out.writeInt(-1);
			return;
		}
		out.writeInt(r.numbers.size());
		for (int i = 0; i < r.numbers.size(); i++) {
			out.writeLong(r.numbers.elementAt(i).longValue());
		}
		out.writeInt(r.strings.size());
		for (int i = 0; i < r.strings.size(); i++) {
			String s = r.strings.elementAt(i);
			if (s == null) {
				out.writeInt(-1);
			} else {
				// The length written is the UTF-8 byte count, not the character count; for example
				// "é" is one character but two bytes.
				byte[] b = s.getBytes("UTF-8");
				out.writeInt(b.length);
				out.write(b);
			}
		}
		out.writeInt(r.children.size());
		for (int i = 0; i < r.children.size(); i++) {
			write(out, r.children.elementAt(i));
		}
	}

	public static WireRecord read(DataInputStream in) throws IOException {
		int n = in.readInt();
		// Any negative count, not only -1, reads as a null record.
		if (n < 0) return null;
		WireRecord r = new WireRecord();
		for (int i = 0; i < n; i++) {
			r.numbers.addElement(Long.valueOf(in.readLong()));
		}
		n = in.readInt();
		for (int i = 0; i < n; i++) {
			int len = in.readInt();
			if (len < 0) {
				r.strings.addElement(null);
			} else {
				byte[] b = new byte[len];
				// readFully waits for all len bytes and throws EOFException if the stream ends
				// first.
				in.readFully(b);
				r.strings.addElement(new String(b, "UTF-8"));
			}
		}
		n = in.readInt();
		for (int i = 0; i < n; i++) {
			r.children.addElement(read(in));
		}
		return r;
	}

	public byte[] toBytes() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		write(out, this);
		// flush pushes anything still buffered in the data stream before the bytes are taken.
		out.flush();
		return bytes.toByteArray();
	}

	public static WireRecord fromBytes(byte[] body) throws IOException {
		return read(new DataInputStream(new ByteArrayInputStream(body)));
	}
}

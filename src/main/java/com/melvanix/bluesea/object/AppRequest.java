/*
 * Request record that implements Parcelable so it can be passed between Android components.
 * writeToParcel writes two flag bytes and then seven strings, and the Parcel constructor reads
 * them back in the same order. Any new field must therefore be added at the same position in both
 * methods.
 */
package com.melvanix.bluesea.object;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

public class AppRequest implements Parcelable {
	public String	request_id;
	public String	fb_id;
	public String	name;
	public String	data;
	public String	created_time;
	public String	action;
	public String	message;
	/**
	 * Not written to the parcel, so a copy rebuilt from one has a null avatar.
	 */
	public Drawable	avatar;
	public boolean	checked;
	public boolean	loading	= false;

	public AppRequest() {}

	public AppRequest( Parcel o ) {
		// Only a byte equal to 1 reads as true.
		checked = o.readByte() == 1;
		loading = o.readByte() == 1;
		request_id = o.readString();
		fb_id = o.readString();
		name = o.readString();
		data = o.readString();
		created_time = o.readString();
		action = o.readString();
		message = o.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public Drawable getAvatar() {
		return avatar;
	}

	public void setAvatar( Drawable avatar ) {
		this.avatar = avatar;
	}

	@Override
    public void writeToParcel( Parcel out, int flag ) {
        // Written as 1 or 0 to match the comparison with 1 in the Parcel constructor.
        out.writeByte( (byte) (checked ? 1 : 0) );
		out.writeByte( (byte) (loading ? 1 : 0) );
		out.writeString( request_id );
		out.writeString( fb_id );
		out.writeString( name );
		out.writeString( data );
		out.writeString( created_time );
		out.writeString( action );
		out.writeString( message );
	}

	public static final Parcelable.Creator<AppRequest>	CREATOR	= new Parcelable.Creator<AppRequest>() {
																	@Override
																	public AppRequest createFromParcel( Parcel parcel ) {
																		return new AppRequest( parcel );
																	}

																	@Override
																	public AppRequest[] newArray( int i ) {
																		return new AppRequest[i];
																	}
																};
}

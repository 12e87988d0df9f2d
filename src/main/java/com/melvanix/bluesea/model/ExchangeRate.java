package com.melvanix.bluesea.model;

/** One top-up rate: a paid amount and how many Xu one unit of it buys. */
public class ExchangeRate {
	private int amount;
	private int rate;

	public ExchangeRate(int amount, int rate) {
		this.amount = amount;
		this.rate = rate;
	}

	public int getAmount() {
		return amount;
	}

	public int getRate() {
		return rate;
	}
}

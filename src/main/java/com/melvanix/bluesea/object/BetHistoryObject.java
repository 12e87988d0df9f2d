/*
 * Plain holder for one bet history entry, read and written through getters and setters with no
 * validation. The koin and winKoin amounts are longs, while id, lotteryID, status and type are
 * ints. createdDate and numbers stay as strings, so any parsing is left to callers. The
 * no-argument constructor leaves strings null and numbers zero.
 */
package com.melvanix.bluesea.object;

public class BetHistoryObject {

    private String createdDate;
    private int id;
    /**
     * A long rather than an int, so amounts above about 2.1 billion still fit.
     */
    private long koin;
    private int lotteryID;
    /**
     * Kept as one raw string; nothing here splits or checks it.
     */
    private String numbers;
    private int status;
    private int type;
    private String username;
    private long winKoin;

    public BetHistoryObject() {
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public int getId() {
        return id;
    }

    public long getKoin() {
        return koin;
    }

    public int getLotteryID() {
        return lotteryID;
    }

    public String getNumbers() {
        return numbers;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public String getUsername() {
        return username;
    }

    public long getWinKoin() {
        return winKoin;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setKoin(long koin) {
        this.koin = koin;
    }

    public void setLotteryID(int lotteryID) {
        this.lotteryID = lotteryID;
    }

    public void setNumbers(String numbers) {
        this.numbers = numbers;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setWinKoin(long winKoin) {
        this.winKoin = winKoin;
    }

}

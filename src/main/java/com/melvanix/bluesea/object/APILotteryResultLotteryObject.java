/*
 * Plain data holder for a lottery result: an array of loto strings and a nested Result that
 * carries an opening date and eleven prize strings, prize0 through prize10. Every field is reached
 * through a matching getter and setter with no checks or conversion, so values come back exactly
 * as they were set, null included. Result is a non-static inner class with a private constructor,
 * so each Result belongs to an enclosing instance of this class.
 */
package com.melvanix.bluesea.object;

public class APILotteryResultLotteryObject {

    /**
     * Stored by reference as given to setLoto; the array is not copied.
     */
    private String[] loto;
    /**
     * Null until setResult is called.
     */
    private Result result;

    public APILotteryResultLotteryObject() {
    }

    public String[] getLoto() {
        return loto;
    }

    public Result getResult() {
        return result;
    }

    public void setLoto(String[] loto) {
        this.loto = loto;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * All values are kept as raw text; nothing here parses numbers or dates.
     */
    class Result {

        private String dateOpen;
        private String prize0;
        private String prize1;
        private String prize10;
        private String prize2;
        private String prize3;
        private String prize4;
        private String prize5;
        private String prize6;
        private String prize7;
        private String prize8;
        private String prize9;

        /**
         * Leaves every field null until its setter runs.
         */
        private Result() {
        }

        public String getDateOpen() {
            return dateOpen;
        }

        public String getPrize0() {
            return prize0;
        }

        public String getPrize1() {
            return prize1;
        }

        public String getPrize10() {
            return prize10;
        }

        public String getPrize2() {
            return prize2;
        }

        public String getPrize3() {
            return prize3;
        }

        public String getPrize4() {
            return prize4;
        }

        public String getPrize5() {
            return prize5;
        }

        public String getPrize6() {
            return prize6;
        }

        public String getPrize7() {
            return prize7;
        }

        public String getPrize8() {
            return prize8;
        }

        public String getPrize9() {
            return prize9;
        }

        public void setDateOpen(String dateOpen) {
            this.dateOpen = dateOpen;
        }

        public void setPrize0(String prize0) {
            this.prize0 = prize0;
        }

        public void setPrize1(String prize1) {
            this.prize1 = prize1;
        }

        public void setPrize10(String prize10) {
            this.prize10 = prize10;
        }

        public void setPrize2(String prize2) {
            this.prize2 = prize2;
        }

        public void setPrize3(String prize3) {
            this.prize3 = prize3;
        }

        public void setPrize4(String prize4) {
            this.prize4 = prize4;
        }

        public void setPrize5(String prize5) {
            this.prize5 = prize5;
        }

        public void setPrize6(String prize6) {
            this.prize6 = prize6;
        }

        public void setPrize7(String prize7) {
            this.prize7 = prize7;
        }

        public void setPrize8(String prize8) {
            this.prize8 = prize8;
        }

        public void setPrize9(String prize9) {
            this.prize9 = prize9;
        }
    }

}

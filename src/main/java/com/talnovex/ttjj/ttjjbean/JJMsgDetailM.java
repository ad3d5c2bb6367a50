/*
 * Holds one DataBean describing a single message: its text content, up to nine image strings, one
 * file string and the sender's name and account.
 */
package com.talnovex.ttjj.ttjjbean;

/** Notice detail. */
public class JJMsgDetailM {
    private DataBean data;

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        private String content;
        /**
         * The nine images are separate fields rather than a list, so a reader has to call
         * getImage1 through getImage9 one by one and skip the ones that are null or empty; nothing
         * here forces them to be filled in order, so a gap such as image2 set with image1 null is
         * possible.
         */
        private String image1;
        private String image2;
        private String image3;
        private String image4;
        private String image5;
        private String image6;
        private String image7;
        private String image8;
        private String image9;
        /**
         * Only one file slot exists; a second attachment has no field to land in.
         */
        private String file1;
        private String sendName;
        /**
         * The accessors keep the spelling sendAccout, so getSendAccout and setSendAccout must be
         * used as written.
         */
        private String sendAccout;

        public String getContent() { return content; }
        public void setContent(String content) { this.content = content; }
        public String getImage1() { return image1; }
        public void setImage1(String image1) { this.image1 = image1; }
        public String getImage2() { return image2; }
        public void setImage2(String image2) { this.image2 = image2; }
        public String getImage3() { return image3; }
        public void setImage3(String image3) { this.image3 = image3; }
        public String getImage4() { return image4; }
        public void setImage4(String image4) { this.image4 = image4; }
        public String getImage5() { return image5; }
        public void setImage5(String image5) { this.image5 = image5; }
        public String getImage6() { return image6; }
        public void setImage6(String image6) { this.image6 = image6; }
        public String getImage7() { return image7; }
        public void setImage7(String image7) { this.image7 = image7; }
        public String getImage8() { return image8; }
        public void setImage8(String image8) { this.image8 = image8; }
        public String getImage9() { return image9; }
        public void setImage9(String image9) { this.image9 = image9; }
        public String getFile1() { return file1; }
        public void setFile1(String file1) { this.file1 = file1; }
        public String getSendName() { return sendName; }
        public void setSendName(String sendName) { this.sendName = sendName; }
        public String getSendAccout() { return sendAccout; }
        public void setSendAccout(String sendAccout) { this.sendAccout = sendAccout; }
    }
}

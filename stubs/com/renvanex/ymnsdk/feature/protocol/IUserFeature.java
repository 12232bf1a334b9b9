// Replacement for a part of the Ymn SDK (outside code no registry serves): the user feature and its signed-in user.
package com.renvanex.ymnsdk.feature.protocol;

public interface IUserFeature {

    class UserInfo {
        private boolean ymnLogined;
        private String ymnUserIdInt;
        private String ymnUserId;
        private String platformUserId;
        private String ymnSession;
        private String ymnUserName;
        private String responseExt;

        public void setYmnLogined(boolean ymnLogined) {
            this.ymnLogined = ymnLogined;
        }

        public void setYmnUserIdInt(String ymnUserIdInt) {
            this.ymnUserIdInt = ymnUserIdInt;
        }

        public void setYmnUserId(String ymnUserId) {
            this.ymnUserId = ymnUserId;
        }

        public void setPlatformUserId(String platformUserId) {
            this.platformUserId = platformUserId;
        }

        public void setYmnSession(String ymnSession) {
            this.ymnSession = ymnSession;
        }

        public void setYmnUserName(String ymnUserName) {
            this.ymnUserName = ymnUserName;
        }

        public void setResponseExt(String responseExt) {
            this.responseExt = responseExt;
        }
    }
}

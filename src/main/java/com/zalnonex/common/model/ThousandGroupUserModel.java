package com.zalnonex.common.model;

import java.io.Serializable;

/** The members of a large group. */
public class ThousandGroupUserModel implements Serializable {

    /** One member: id, name, avatar asset and whether it is picked for removal. */
    public static class ThousandGroupUserItemModel implements Serializable {
        private String id;
        private String name;
        private String asset;
        private boolean select;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAsset() {
            return asset;
        }

        public boolean isSelect() {
            return select;
        }
    }
}

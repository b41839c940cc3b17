/*
 * Carries one list response as a tree of plain mutable beans: the outer object holds three int
 * counters, an untyped ext value and a list of ListBean entries. Each entry holds four int
 * amounts, two long values and a ToUserBean, which in turn holds profile fields and a list of
 * LevelListBean records. No method computes anything: every getter returns its field and every
 * setter overwrites it. The tree is filled and read field by field, with no required order of
 * calls.
 */
package com.jalvetor.mutter.ui.personalcenter.bean;

import java.util.List;

/**
 * Fields start at Java defaults (0 or null) and stay there until a setter runs, so a reader sees 0
 * for a missing count and null for a missing list or ext.
 */
public class BillDealingsPerBean {

    /**
     * total, length and index are stored independently, and nothing here ties them to each other
     * or to data.size(), so a consumer must not assume they agree.
     */
    private int total;
    private int length;
    private int index;
    /**
     * Typed Object, so its runtime type is whatever the filling code supplies, and callers must
     * check with instanceof before casting.
     */
    private Object ext;
    /**
     * Null until setData is called; the getter hands back this same list object, so edits made
     * through it change this bean's contents.
     */
    private List<ListBean> data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public Object getExt() {
        return ext;
    }

    public void setExt(Object ext) {
        this.ext = ext;
    }

    public List<ListBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * through getData, and passing null returns the field to its unset state.
     */
    public void setData(List<ListBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so entries can be created without an enclosing BillDealingsPerBean instance.
     */
    public static class ListBean {

        /**
         * This uid is separate from toUserInfo's own uid; different setters set the two, and
         * nothing keeps them equal.
         */
        private int uid;
        /**
         * The four amounts are separate ints with no sum or cross-check between them; each holds
         * values from -2147483648 to 2147483647 and reads 0 when never set.
         */
        private int presentWorth;
        private int presentSilverWorth;
        private int receiveWorth;
        private int receiveSilverWorth;
        /**
         * ct and ut are long, unlike the int fields around them, so they can hold values beyond
         * the int range.
         */
        private long ct;
        private long ut;
        /**
         * Null until set, so callers of getToUserInfo need a null check before reaching into its
         * fields.
         */
        private ToUserBean toUserInfo;

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public int getPresentWorth() {
            return presentWorth;
        }

        public void setPresentWorth(int presentWorth) {
            this.presentWorth = presentWorth;
        }

        public int getPresentSilverWorth() {
            return presentSilverWorth;
        }

        public void setPresentSilverWorth(int presentSilverWorth) {
            this.presentSilverWorth = presentSilverWorth;
        }

        public int getReceiveWorth() {
            return receiveWorth;
        }

        public void setReceiveWorth(int receiveWorth) {
            this.receiveWorth = receiveWorth;
        }

        public int getReceiveSilverWorth() {
            return receiveSilverWorth;
        }

        public void setReceiveSilverWorth(int receiveSilverWorth) {
            this.receiveSilverWorth = receiveSilverWorth;
        }

        public long getCt() {
            return ct;
        }

        public void setCt(long ct) {
            this.ct = ct;
        }

        public long getUt() {
            return ut;
        }

        public void setUt(long ut) {
            this.ut = ut;
        }

        public ToUserBean getToUserInfo() {
            return toUserInfo;
        }

        public void setToUserInfo(ToUserBean toUserInfo) {
            this.toUserInfo = toUserInfo;
        }

        /**
         * Static nested like ListBean, and its fields are likewise independent and unvalidated,
         * each defaulting to 0, false or null.
         */
        public static class ToUserBean {

            /**
             * city and contactInfoList are typed Object, so their runtime shape depends on the
             * code that fills them and must be checked before any cast.
             */
            private Object city;
            private int uid;
            private String userName;
            private String avatar;
            private int sex;
            /**
             * Every boolean flag defaults to false, so a flag that was never set reads the same as
             * one explicitly set to false.
             */
            private boolean common;
            /**
             * birthday and lastLoginTime are long, so they can exceed the int range that the
             * neighbouring fields are limited to.
             */
            private long birthday;
            private Object contactInfoList;
            private long lastLoginTime;
            private int hatId;
            private int credit;
            private int roleType;
            private int nid;
            private boolean games;
            private boolean outsidePatrolman;
            private boolean operational;
            private boolean supperAdmin;
            private boolean puppet;
            private boolean internal;
            private boolean patrolman;
            private boolean online;
            private boolean cs;
            private boolean systemAdmin;
            private boolean invisible;
            private int userStatus;
            /**
             * Null until setLevels runs, and the same list reference is kept and returned, so
             * callers share it with this bean.
             */
            private List<LevelListBean> levels;

            public Object getCity() {
                return city;
            }

            public void setCity(Object city) {
                this.city = city;
            }

            public int getUid() {
                return uid;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public int getSex() {
                return sex;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public boolean isCommon() {
                return common;
            }

            public void setCommon(boolean common) {
                this.common = common;
            }

            public long getBirthday() {
                return birthday;
            }

            public void setBirthday(long birthday) {
                this.birthday = birthday;
            }

            public Object getContactInfoList() {
                return contactInfoList;
            }

            public void setContactInfoList(Object contactInfoList) {
                this.contactInfoList = contactInfoList;
            }

            public long getLastLoginTime() {
                return lastLoginTime;
            }

            public void setLastLoginTime(long lastLoginTime) {
                this.lastLoginTime = lastLoginTime;
            }

            public int getHatId() {
                return hatId;
            }

            public void setHatId(int hatId) {
                this.hatId = hatId;
            }

            public int getCredit() {
                return credit;
            }

            public void setCredit(int credit) {
                this.credit = credit;
            }

            public int getRoleType() {
                return roleType;
            }

            public void setRoleType(int roleType) {
                this.roleType = roleType;
            }

            public int getNid() {
                return nid;
            }

            public void setNid(int nid) {
                this.nid = nid;
            }

            public boolean isGames() {
                return games;
            }

            public void setGames(boolean games) {
                this.games = games;
            }

            public boolean isOutsidePatrolman() {
                return outsidePatrolman;
            }

            public void setOutsidePatrolman(boolean outsidePatrolman) {
                this.outsidePatrolman = outsidePatrolman;
            }

            public boolean isOperational() {
                return operational;
            }

            public void setOperational(boolean operational) {
                this.operational = operational;
            }

            public boolean isSupperAdmin() {
                return supperAdmin;
            }

            public void setSupperAdmin(boolean supperAdmin) {
                this.supperAdmin = supperAdmin;
            }

            public boolean isPuppet() {
                return puppet;
            }

            public void setPuppet(boolean puppet) {
                this.puppet = puppet;
            }

            public boolean isInternal() {
                return internal;
            }

            public void setInternal(boolean internal) {
                this.internal = internal;
            }

            public boolean isPatrolman() {
                return patrolman;
            }

            public void setPatrolman(boolean patrolman) {
                this.patrolman = patrolman;
            }

            public boolean isOnline() {
                return online;
            }

            public void setOnline(boolean online) {
                this.online = online;
            }

            public boolean isCs() {
                return cs;
            }

            public void setCs(boolean cs) {
                this.cs = cs;
            }

            public boolean isSystemAdmin() {
                return systemAdmin;
            }

            public void setSystemAdmin(boolean systemAdmin) {
                this.systemAdmin = systemAdmin;
            }

            public boolean isInvisible() {
                return invisible;
            }

            public void setInvisible(boolean invisible) {
                this.invisible = invisible;
            }

            public int getUserStatus() {
                return userStatus;
            }

            public void setUserStatus(int userStatus) {
                this.userStatus = userStatus;
            }

            public List<LevelListBean> getLevels() {
                return levels;
            }

            public void setLevels(List<LevelListBean> levels) {
                this.levels = levels;
            }

            /**
             * Has the same four int fields as UserDetailPerBean.LevelInfo but is a separate type,
             * so values move between the two only by copying each field.
             */
            public static class LevelListBean {

                /**
                 * Each field is a plain int defaulting to 0, and nothing restricts type, level or
                 * score to a range.
                 */
                private int score;
                private int level;
                private int type;
                private int uid;

                public int getScore() {
                    return score;
                }

                public void setScore(int score) {
                    this.score = score;
                }

                public int getLevel() {
                    return level;
                }

                public void setLevel(int level) {
                    this.level = level;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public int getUid() {
                    return uid;
                }

                public void setUid(int uid) {
                    this.uid = uid;
                }
            }
        }
    }
}

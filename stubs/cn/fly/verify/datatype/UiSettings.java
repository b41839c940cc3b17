/*
 * Stand-in for MobTech SecVerify one-click login (vendor repository, not served by any registry):
 * UiSettings, the look of the authorization page, built by its Builder. Each setting is kept by
 * its setter's name.
 */
package cn.fly.verify.datatype;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class UiSettings {
    private final Map<String, Object> values;

    private UiSettings(Map<String, Object> values) {
        this.values = Collections.unmodifiableMap(new HashMap<>(values));
    }

    public static class Builder {
        private final Map<String, Object> values = new HashMap<>();

        public Builder setNavCloseImgId(int value) {
            values.put("navCloseImgId", value);
            return this;
        }

        public Builder setNavCloseImgHidden(boolean value) {
            values.put("navCloseImgHidden", value);
            return this;
        }

        public Builder setNavTextId(String value) {
            values.put("navTextId", value);
            return this;
        }

        public Builder setNavTextColorId(int value) {
            values.put("navTextColorId", value);
            return this;
        }

        public Builder setNavTextSize(int value) {
            values.put("navTextSize", value);
            return this;
        }

        public Builder setLogoImgId(int value) {
            values.put("logoImgId", value);
            return this;
        }

        public Builder setLogoWidth(int value) {
            values.put("logoWidth", value);
            return this;
        }

        public Builder setLogoHeight(int value) {
            values.put("logoHeight", value);
            return this;
        }

        public Builder setLogoOffsetY(int value) {
            values.put("logoOffsetY", value);
            return this;
        }

        public Builder setNumberColorId(int value) {
            values.put("numberColorId", value);
            return this;
        }

        public Builder setNumberBold(boolean value) {
            values.put("numberBold", value);
            return this;
        }

        public Builder setNumberSizeId(int value) {
            values.put("numberSizeId", value);
            return this;
        }

        public Builder setNumberOffsetY(int value) {
            values.put("numberOffsetY", value);
            return this;
        }

        public Builder setSloganOffsetY(int value) {
            values.put("sloganOffsetY", value);
            return this;
        }

        public Builder setSloganTextColor(int value) {
            values.put("sloganTextColor", value);
            return this;
        }

        public Builder setSloganHidden(boolean value) {
            values.put("sloganHidden", value);
            return this;
        }

        public Builder setLoginBtnOffsetY(int value) {
            values.put("loginBtnOffsetY", value);
            return this;
        }

        public Builder setLoginBtnImgId(int value) {
            values.put("loginBtnImgId", value);
            return this;
        }

        public Builder setLoginBtnTextColorId(int value) {
            values.put("loginBtnTextColorId", value);
            return this;
        }

        public Builder setLoginBtnTextId(String value) {
            values.put("loginBtnTextId", value);
            return this;
        }

        public Builder setLoginBtnHeight(int value) {
            values.put("loginBtnHeight", value);
            return this;
        }

        public Builder setLoginBtnTextSize(int value) {
            values.put("loginBtnTextSize", value);
            return this;
        }

        public Builder setSwitchAccOffsetY(int value) {
            values.put("switchAccOffsetY", value);
            return this;
        }

        public Builder setSwitchAccText(String value) {
            values.put("switchAccText", value);
            return this;
        }

        public Builder setSwitchAccColorId(int value) {
            values.put("switchAccColorId", value);
            return this;
        }

        public Builder setSwitchAccTextSize(int value) {
            values.put("switchAccTextSize", value);
            return this;
        }

        public Builder setCheckboxHidden(boolean value) {
            values.put("checkboxHidden", value);
            return this;
        }

        public Builder setCheckboxImgId(int value) {
            values.put("checkboxImgId", value);
            return this;
        }

        public Builder setAgreementUncheckHintText(int value) {
            values.put("agreementUncheckHintText", value);
            return this;
        }

        public Builder setAgreementColorId(int value) {
            values.put("agreementColorId", value);
            return this;
        }

        public Builder setAgreementOffsetY(int value) {
            values.put("agreementOffsetY", value);
            return this;
        }

        public Builder setAgreementOffsetX(int value) {
            values.put("agreementOffsetX", value);
            return this;
        }

        public Builder setAgreementOffsetRightX(int value) {
            values.put("agreementOffsetRightX", value);
            return this;
        }

        public Builder setAgreementGravityLeft(boolean value) {
            values.put("agreementGravityLeft", value);
            return this;
        }

        public Builder setAgreementBaseTextColorId(int value) {
            values.put("agreementBaseTextColorId", value);
            return this;
        }

        public Builder setAgreementTextSize(int value) {
            values.put("agreementTextSize", value);
            return this;
        }

        public Builder setAgreementCmccText(String value) {
            values.put("agreementCmccText", value);
            return this;
        }

        public Builder setAgreementCuccText(String value) {
            values.put("agreementCuccText", value);
            return this;
        }

        public Builder setAgreementCtccText(String value) {
            values.put("agreementCtccText", value);
            return this;
        }

        public Builder setAgreementPageCloseImg(int value) {
            values.put("agreementPageCloseImg", value);
            return this;
        }

        public Builder setCusAgreementNameId1(String value) {
            values.put("cusAgreementNameId1", value);
            return this;
        }

        public Builder setCusAgreementColor1(int value) {
            values.put("cusAgreementColor1", value);
            return this;
        }

        public Builder setCusAgreementUrl1(String value) {
            values.put("cusAgreementUrl1", value);
            return this;
        }

        public Builder setCusAgreementNameId2(String value) {
            values.put("cusAgreementNameId2", value);
            return this;
        }

        public Builder setCusAgreementColor2(int value) {
            values.put("cusAgreementColor2", value);
            return this;
        }

        public Builder setCusAgreementUrl2(String value) {
            values.put("cusAgreementUrl2", value);
            return this;
        }

        public Builder setStartActivityTransitionAnim(int enterAnim, int exitAnim) {
            values.put("startActivityTransitionAnim", new int[]{enterAnim, exitAnim});
            return this;
        }

        public Builder setFinishActivityTransitionAnim(int enterAnim, int exitAnim) {
            values.put("finishActivityTransitionAnim", new int[]{enterAnim, exitAnim});
            return this;
        }

        public Builder setBackgroundImgId(int value) {
            values.put("backgroundImgId", value);
            return this;
        }

        public UiSettings build() {
            return new UiSettings(values);
        }
    }
}

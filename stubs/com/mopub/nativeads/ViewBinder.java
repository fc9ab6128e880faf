/* Stand-in for MoPub's binding of an ad layout's views (com.mopub.nativeads); no ad is bound. */
package com.mopub.nativeads;

public class ViewBinder {

    /**
     * Every id is ignored here, unlike MoPub's builder, which records each view id.
     */
    public static class Builder {

        public Builder(int layoutId) {
        }

        public Builder mainImageId(int id) {
            return this;
        }

        public Builder iconImageId(int id) {
            return this;
        }

        public Builder titleId(int id) {
            return this;
        }

        public Builder textId(int id) {
            return this;
        }

        public Builder privacyInformationIconImageId(int id) {
            return this;
        }

        public Builder callToActionId(int id) {
            return this;
        }

        public ViewBinder build() {
            return new ViewBinder();
        }
    }
}

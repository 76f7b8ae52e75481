// Stand-in for the Google Mobile Ads native templates: no ad service here, so no native ad shows.
package com.google.android.ads.nativetemplates;

import android.graphics.drawable.ColorDrawable;

public class NativeTemplateStyle {
    public static class Builder {
        /**
         * The colour is ignored here; the real builder keeps it for the template.
         */
        public Builder withMainBackgroundColor(ColorDrawable background) {
            return this;
        }

        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}

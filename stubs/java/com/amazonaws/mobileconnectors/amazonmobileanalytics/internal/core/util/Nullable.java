// Stand-in for the AWS Mobile Analytics SDK's internal.core.util.Nullable: marks a value that may be null.
package com.amazonaws.mobileconnectors.amazonmobileanalytics.internal.core.util;

import java.lang.annotation.Documented;

@Documented
public @interface Nullable {
}

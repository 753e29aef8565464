// Stand-in for the RongCloud IM client's MessageTag (the client is not served by any registry): names a
// message type on the wire.
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    int NONE = 0;
    int ISCOUNTED = 3;
    int STATUS = 16;

    String value();

    int flag() default NONE;
}

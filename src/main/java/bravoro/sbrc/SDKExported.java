package bravoro.sbrc;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks classes, methods, and fields that should be exported to users of
 * the SDK. Any class, method, or field without this annotation should be
 * considered hidden.
 *
 */
@Retention(RetentionPolicy.CLASS)
@SDKExported
public @interface SDKExported {

}

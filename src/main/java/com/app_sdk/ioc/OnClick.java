/*
 * Method annotation listing view ids; the method is invoked reflectively with the clicked View, so
 * it must take exactly one View parameter.
 */
package com.app_sdk.ioc;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 点击注解: 每个 id 的点击都会调用被注解的方法 (参数为 View)
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnClick {
	int[] value();
}

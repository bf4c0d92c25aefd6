/*
 * Field annotation holding a view id; kept at runtime because BaseActivity reads it by reflection
 * after the layout is set.
 */
package com.app_sdk.ioc;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 控件注解: BaseActivity 用 findViewById(value) 给字段赋值
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FuRunHang {
	int value();
}

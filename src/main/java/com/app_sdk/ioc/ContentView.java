/*
 * Runtime-visible, class-level layout id; because it is inherited, a subclass without its own
 * annotation gets its parent's layout through getAnnotation.
 */
package com.app_sdk.ioc;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 布局注解: BaseActivity 用它设置 setContentView
 */
@Retention(RetentionPolicy.RUNTIME)
@Inherited
@Target(ElementType.TYPE)
public @interface ContentView {
	int value();
}

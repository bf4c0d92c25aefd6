package com.belvinor.activity;

/***
 * 网页: 与 WebViewActivity 相同
 *
 */
public class CreditActivity extends WebViewActivity {
}

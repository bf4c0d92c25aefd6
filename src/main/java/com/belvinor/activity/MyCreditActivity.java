package com.belvinor.activity;

/***
 * 我的钱包
 *
 */
public class MyCreditActivity extends CreditActivity {
}

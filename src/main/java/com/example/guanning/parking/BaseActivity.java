package com.example.guanning.parking;

/**
 * The root-package name of base.BaseActivity.
 */
public class BaseActivity extends com.example.guanning.parking.base.BaseActivity {
}

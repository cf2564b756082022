/*
 * Empty HandleLanguageCallback; subclasses override only the language branches they need to react
 * to.
 */
package com.welnonex.cdl.ptlearning.impl;

public class SimpleHandleLanguageCallback implements HandleLanguageCallback {
    @Override
    public void onTraditionalChinese() {

    }

    @Override
    public void onSimplifiedChinese() {

    }

    @Override
    public void onPortuguese() {

    }
}

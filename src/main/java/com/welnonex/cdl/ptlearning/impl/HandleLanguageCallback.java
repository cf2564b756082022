/*
 * Three branches, one per supported language, picked by LanguageUtil.handleLanguage.
 */
package com.welnonex.cdl.ptlearning.impl;

public interface HandleLanguageCallback {

    void onTraditionalChinese();

    void onSimplifiedChinese();

    void onPortuguese();

}

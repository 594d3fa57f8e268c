/*
 * Extends the base async callback with one extra method that receives a saved-state Bundle.
 */
package com.belrimex.cmaintain.http;

import android.os.Bundle;

import com.melbenia.baselibrary.AsyncCallBack;

public interface F6AsyncCallBack extends AsyncCallBack {
    void requestParameterNull(Bundle savedInstanceState);
}

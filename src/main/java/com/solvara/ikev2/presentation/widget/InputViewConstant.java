/*
 * Holds a shared one-element array holding the error state attribute.
 */
package com.solvara.ikev2.presentation.widget;

import com.solvara.ikev2.R;

public class InputViewConstant {

    public static int[] STATE_ERROR = {R.attr.state_error}; // custom state
}

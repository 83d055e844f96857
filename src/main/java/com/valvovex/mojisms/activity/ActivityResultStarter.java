/*
 * Callback contract for starting an activity and expecting a result.
 */
package com.valvovex.mojisms.activity;

import android.content.Intent;

public interface ActivityResultStarter {
    void startActivityForResult(final Intent intent, final int requestCode);
}

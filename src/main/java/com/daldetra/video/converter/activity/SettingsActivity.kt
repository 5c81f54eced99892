/*
 * An activity that adds no members beyond its BaseActivity parent.
 */
package com.daldetra.video.converter.activity

import com.daldetra.video.converter.base.BaseActivity

class SettingsActivity : BaseActivity() {

    companion object {

    }
}

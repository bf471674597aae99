/*
 * Stand-in for RePlugin's plug-in Activity base (com.qihoo360.replugin.loader.a, not served by a
 * registry): the plug-in's Activities run as ordinary androidx FragmentActivities here.
 */
package com.qihoo360.replugin.loader.a;

import androidx.fragment.app.FragmentActivity;

public class PluginFragmentActivity extends FragmentActivity {
}

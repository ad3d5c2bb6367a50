/*
 * Declares an AppCompatActivity subclass with no members of its own.
 */
package com.talnovex.ttjj.bofang;

import android.support.v7.app.AppCompatActivity;

public class ImportUrlPlayerActivity extends AppCompatActivity {
}

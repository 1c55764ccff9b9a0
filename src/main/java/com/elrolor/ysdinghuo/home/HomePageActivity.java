/*
 * An empty screen; launch passes the stored user JSON to it as extra "data".
 */
package com.elrolor.ysdinghuo.home;

import androidx.appcompat.app.AppCompatActivity;

public class HomePageActivity extends AppCompatActivity {
}

package com.brivatro.retailer.ui

import androidx.appcompat.app.AppCompatActivity

/** PLACEHOLDER (h5) for the main screen, which issue 6 writes; sign-in opens it. */
class MainActivity : AppCompatActivity()

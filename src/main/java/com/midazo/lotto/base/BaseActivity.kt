/*
 * Supplies an abstract AppCompatActivity base that adds no members of its own.
 */
package com.midazo.lotto.base

import androidx.appcompat.app.AppCompatActivity

abstract class BaseActivity : AppCompatActivity()

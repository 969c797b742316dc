/*
 * Gives each activity one binding, which its subclass builds in initBinding during onCreate after
 * the superclass call. initView runs last, so it can already use binding and its views.
 */
package com.solvara.ikev2.presentation.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

/**
 * Sets the content view from initBinding's root, then calls initView.
 */
abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity() {
    lateinit var binding: VB
        private set

    abstract fun initBinding(): VB

    abstract fun initView()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = initBinding()
        setContentView(binding.root)
        initView()
    }
}

package com.solvilin.client.view.activity

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.solvilin.client.stubs.ScannerPreview

/** The check-in scanner: the camera's preview with its instruction. */
class QRCodeScanActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ScannerPreview(this))
    }
}

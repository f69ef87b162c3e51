package io.wondrous.sns.profile.modular.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.meetme.util.android.os.getParcelableDataExtra
import com.meetme.util.android.os.putParcelableDataExtra
import io.wondrous.sns.fragment.SnsActivity
import kotlin.jvm.JvmStatic

/**
 * Shows a user's modular profile on a screen of its own.
 */
class SnsProfileActivity : SnsActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On re-creation the fragment manager restores the profile fragment itself.
        if (savedInstanceState == null) {
            val args: SnsProfileArgs = intent.getParcelableDataExtra()
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, SnsProfileFragment.newInstance(args))
                .commit()
        }
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context, args: SnsProfileArgs): Intent =
            Intent(context, SnsProfileActivity::class.java).putParcelableDataExtra(args)

        @JvmStatic
        fun start(context: Context, args: SnsProfileArgs) {
            val intent = createIntent(context, args)
            // Started from a non-activity context the screen needs a task of its own.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}

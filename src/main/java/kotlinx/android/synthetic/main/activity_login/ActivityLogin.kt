/*
 * Each getter calls findViewById afresh on every read, so nothing is cached. It returns whatever
 * view the activity's current content holds under that id, typed as the property declares, so the
 * layout's view types must match these.
 */
package kotlinx.android.synthetic.main.activity_login

import android.app.Activity
import android.widget.Button
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.midazo.lotto.R
import com.midazo.lotto.util.MaterialEditTextBTB

// The views of activity_login, by id, as the retired synthetic-view plugin exposed them.
val Activity.til_username: TextInputLayout get() = findViewById(R.id.til_username)
val Activity.et_username: MaterialEditTextBTB get() = findViewById(R.id.et_username)
val Activity.til_password: TextInputLayout get() = findViewById(R.id.til_password)
val Activity.et_password: MaterialEditTextBTB get() = findViewById(R.id.et_password)
val Activity.btn_login: Button get() = findViewById(R.id.btn_login)
val Activity.tv_error: TextView get() = findViewById(R.id.tv_error)

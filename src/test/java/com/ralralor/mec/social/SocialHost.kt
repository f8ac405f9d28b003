package com.ralralor.mec.social

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.ralralor.core.model.Session
import com.ralralor.core.model.SocialStatus
import com.ralralor.core.model.User
import com.ralralor.core.model.UserData
import com.ralralor.mec.R
import com.ralralor.stub.StubServer
import org.robolectric.Robolectric

/** A plain activity that shows one fragment, as the dashboard's tabs host the social screens. */
open class SocialHostActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_DarkActionBar)
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.fragment_container })
    }
}

/** Shows [fragment] in a host activity and returns it. */
fun <F : Fragment> host(fragment: F, hostClass: Class<out SocialHostActivity> = SocialHostActivity::class.java): F {
    val activity = Robolectric.buildActivity(hostClass).setup().get()
    activity.supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commitNow()
    return fragment
}

/** A plain parent for a child screen, as the game hub and the profile's posts tab hold the feed. */
class ParentFragment : Fragment() {
    override fun onCreateView(inflater: android.view.LayoutInflater, container: android.view.ViewGroup?, state: Bundle?) =
        FrameLayout(inflater.context).apply { id = R.id.frameLayoutSocial }
}

/** Shows [fragment] as the child of a plain parent fragment in a host activity and returns it. */
fun <F : Fragment> hostAsChild(fragment: F): F {
    val parent = host(ParentFragment())
    parent.childFragmentManager.beginTransaction().replace(R.id.frameLayoutSocial, fragment).commitNow()
    return fragment
}

/** Signs a seeded user in against the stand-in, with the social status it sends a normal account ("0", no message: no restriction). */
fun StubServer.signIn(username: String, password: String, id: Int) {
    val tokens = login(username, password)
    Session.holdToken(tokens[0])
    Session.holdRefreshToken(tokens[1])
    Session.holdUser(User(isLoggedIn = true, social = SocialStatus("0", null)))
    Session.holdUserData(UserData(id = id))
}

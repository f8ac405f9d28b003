/*
 * Builds a screen header. ScreenHeaderView records which arguments changed or were left at
 * default, and fills in defaults: no icons, empty descriptions, no-op click lambdas and
 * highlighted set to true. It then builds colours from ScreenHeaderStyle and hands three content
 * lambdas plus scrollBehavior to b_2.a. Those lambdas call ScreenHeaderBackground,
 * ScreenHeaderLeading and ScreenHeaderTopBar. The last two wrap an icon in H_2.a only when that
 * icon is non-null, showing it through ScreenHeaderSubtitle or ScreenHeaderTitle in the style's
 * matching colour. A lambda from composer.k() re-runs ScreenHeaderView with the resolved values.
 */
package app.screen

import E.v0_2

import E0.d_2

import androidx.compose.ui.platform.n1_2

import app.header.HeaderState
import app.style.TitleStyle

import c0.C0_2
import c0.D0_2
import c0.H_2
import c0.I_2
import c0.b_2

import com.checkout.components.ui.model.ScreenHeaderStyle
import com.checkout.components.ui.utils.extensions.Utils

import f0.g1_2
import f0.m_2
import f0.w_2

import ig.a_2

import n0.i_2

/**
 * changed holds three-bit slots for the first ten parameters, and changed1 holds one slot for
 * screenHeaderStyle. In defaults, the parameter at position i owns bit 1 shl i. The bits for state
 * (1), style (2), scrollBehavior (256) and screenHeaderStyle (1024) are never read, so those four
 * always use the passed value.
 */
fun ScreenHeaderView(
    state: HeaderState,
    style: TitleStyle,
    leadingIcon: d_2?,
    leadingContentDescription: String?,
    onLeadingClick: a_2?,
    navigationIcon: d_2?,
    navigationContentDescription: String?,
    onNavigationClick: a_2?,
    scrollBehavior: D0_2,
    highlighted: Boolean,
    screenHeaderStyle: ScreenHeaderStyle,
    parentComposer: m_2,
    changed: Int,
    changed1: Int,
    defaults: Int,
) {
    val composer = parentComposer.g(1498677704)
    var dirty = changed
    // Slots pair a lower and an upper value under a mask: state uses 2/4 under 6, style 16/32
    // under 48, and scrollBehavior 33554432/67108864 under 100663296.
    if ((changed and 6) == 0) {
        dirty = (if (composer.T(state)) 4 else 2) or changed
    }
    if ((changed and 48) == 0) {
        dirty = dirty or (if (composer.T(style)) 32 else 16)
    }
    // Bits of "defaults" mark the parameters the caller left at their default value
    val leadingIconDefault = defaults and 4
    var currentLeadingIcon = leadingIcon
    // A defaulted parameter gets both bits of its slot without any check, for example 384 = 128 |
    // 256 for leadingIcon.
    if (leadingIconDefault != 0) {
        dirty = dirty or 384
    } else if ((changed and 384) == 0) {
        dirty = dirty or (if (composer.T(leadingIcon)) 256 else 128)
    }
    val leadingContentDescriptionDefault = defaults and 8
    var currentLeadingContentDescription = leadingContentDescription
    if (leadingContentDescriptionDefault != 0) {
        dirty = dirty or 3072
    } else if ((changed and 3072) == 0) {
        dirty = dirty or (if (composer.T(leadingContentDescription)) 2048 else 1024)
    }
    val onLeadingClickDefault = defaults and 16
    if (onLeadingClickDefault != 0) {
        dirty = dirty or 24576
    } else if ((changed and 24576) == 0) {
        dirty = dirty or (if (composer.E(onLeadingClick)) 16384 else 8192)
    }
    val navigationIconDefault = defaults and 32
    if (navigationIconDefault != 0) {
        dirty = dirty or 196608
    } else if ((changed and 196608) == 0) {
        dirty = dirty or (if (composer.T(navigationIcon)) 131072 else 65536)
    }
    val navigationContentDescriptionDefault = defaults and 64
    if (navigationContentDescriptionDefault != 0) {
        dirty = dirty or 1572864
    } else if ((changed and 1572864) == 0) {
        dirty = dirty or (if (composer.T(navigationContentDescription)) 1048576 else 524288)
    }
    val onNavigationClickDefault = defaults and 128
    if (onNavigationClickDefault != 0) {
        dirty = dirty or 12582912
    } else if ((changed and 12582912) == 0) {
        dirty = dirty or (if (composer.E(onNavigationClick)) 8388608 else 4194304)
    }
    // scrollBehavior has no defaults bit, so its slot is filled only from changed or from
    // composer.T.
    if ((changed and 100663296) == 0) {
        dirty = dirty or (if (composer.T(scrollBehavior)) 67108864 else 33554432)
    }
    val highlightedDefault = defaults and 512
    if (highlightedDefault != 0) {
        dirty = dirty or 805306368
    } else if ((changed and 805306368) == 0) {
        dirty = dirty or (if (composer.a(highlighted)) 536870912 else 268435456)
    }
    // screenHeaderStyle's slot in changed1 uses 2/4, and bit 8 of changed1 selects composer.E over
    // composer.T for it.
    val dirty1 = if ((changed1 and 6) == 0) {
        changed1 or (if (if ((changed1 and 8) == 0) composer.T(screenHeaderStyle) else composer.E(screenHeaderStyle)) 4 else 2)
    } else {
        changed1
    }
    val currentOnLeadingClick: a_2?
    var currentNavigationIcon: d_2?
    var currentNavigationContentDescription: String?
    val currentOnNavigationClick: a_2?
    var currentHighlighted = highlighted
    // 306783378 is the sum of the lower values of all ten slots (2 + 16 + … + 268435456). A
    // defaulted slot carries both bits, so it still matches, and defaults alone leave the first
    // part false. The argument becomes true once bit 1 is set, any slot lacks its lower bit, or
    // the low two bits of dirty1 differ from 2.
    if (!composer.o((dirty and 306783379) != 306783378 || (dirty1 and 3) != 2, dirty and 1)) {
        composer.K()
        // On this path the passed values are kept as they are, nulls included, and no default is
        // substituted.
        currentOnLeadingClick = onLeadingClick
        currentNavigationIcon = navigationIcon
        currentNavigationContentDescription = navigationContentDescription
        currentOnNavigationClick = onNavigationClick
    } else {
        // Defaults are written first and overwritten only when the matching defaults bit is clear.
        // So navigationIcon ends up null when bit 32 is set, and navigationContentDescription ends
        // up empty when bit 64 is set.
        currentNavigationIcon = null
        if (leadingIconDefault != 0) {
            currentLeadingIcon = null
        }
        currentNavigationContentDescription = ""
        if (leadingContentDescriptionDefault != 0) {
            currentLeadingContentDescription = ""
        }
        if (onLeadingClickDefault != 0) {
            // A new a_2 calling noOpAction is built and passed to composer.t only when
            // composer.C() returns the same object as m_2.a.a(). Otherwise the value C() returned
            // is reused, and the cast requires it to be an a_2.
            var rememberedValue = composer.C()
            if (rememberedValue === m_2.a.a()) {
                rememberedValue = a_2 { noOpAction() }
                composer.t(rememberedValue)
            }
            currentOnLeadingClick = rememberedValue as a_2
        } else {
            currentOnLeadingClick = onLeadingClick
        }
        if (navigationIconDefault == 0) {
            currentNavigationIcon = navigationIcon
        }
        if (navigationContentDescriptionDefault == 0) {
            currentNavigationContentDescription = navigationContentDescription
        }
        if (onNavigationClickDefault != 0) {
            var rememberedValue = composer.C()
            if (rememberedValue === m_2.a.a()) {
                // The default navigation click follows the same pattern, wrapping noOpCallback
                // instead.
                rememberedValue = a_2 { noOpCallback() }
                composer.t(rememberedValue)
            }
            currentOnNavigationClick = rememberedValue as a_2
        } else {
            currentOnNavigationClick = onNavigationClick
        }
        if (highlightedDefault != 0) {
            // A defaulted highlighted becomes true, so the colours below use
            // highlightedBackgroundColor unless the caller passes false explicitly.
            currentHighlighted = true
        }
        if (w_2.L()) {
            w_2.U(1498677704,
                dirty,
                dirty1, "com.checkout.components.ui.view.ScreenHeaderView (ScreenHeaderView.kt:47)"
            )
        }
        // When highlighted, the collapsed bar uses the highlighted background
        val colors = C0_2.a_5.i(
            Utils.toComposeColor(screenHeaderStyle.backgroundColor),
            if (currentHighlighted) Utils.toComposeColor(screenHeaderStyle.highlightedBackgroundColor)
            else Utils.toComposeColor(screenHeaderStyle.backgroundColor),
            0L,
            0L,
            0L,
            composer,
            C0_2.g shl 15,
            28
        )
        // The keys given to i_2.e here (1622691151, 1350636557, -116550972) equal the numbers each
        // helper passes to w_2.U, so both sides must be edited together.
        val titleContent = i_2.e(1622691151, true, { innerComposer: m_2, innerChanged: Int ->
            ScreenHeaderBackground(style, state, innerComposer, innerChanged)
        }, composer, 54)
        // This lambda carries the leading icon and onLeadingClick through ScreenHeaderLeading. The
        // navigation icon travels in the fourth argument of b_2.a.
        val navigationIconContent = i_2.e(1350636557, true, { innerComposer: m_2, innerChanged: Int ->
            ScreenHeaderLeading(
                currentLeadingIcon, currentOnLeadingClick, currentLeadingContentDescription, screenHeaderStyle, innerComposer, innerChanged)
        }, composer, 54)
        // (dirty and 234881024) keeps bits 33554432, 67108864 and 134217728, which cover
        // scrollBehavior's slot, and ORs them with 3462 before passing them to b_2.a.
        b_2.a(
            titleContent,
            null,
            navigationIconContent,
            i_2.e(-116550972, true, { rowScope: v0_2, innerComposer: m_2, innerChanged: Int ->
                rowScope.ScreenHeaderTopBar(
                    currentNavigationIcon, currentOnNavigationClick, currentNavigationContentDescription, screenHeaderStyle, innerComposer, innerChanged)
            }, composer, 54),
            0f,
            0f,
            null,
            colors,
            scrollBehavior,
            composer,
            (dirty and 234881024) or 3462,
            114
        )
        if (w_2.L()) {
            w_2.T()
        }
    }
    val endRestartGroup = composer.k()
    if (endRestartGroup == null) {
        return
    }
    // The re-run receives the resolved current values but the same defaults mask, so defaulted
    // parameters are substituted again on that pass. changed gets bit 1 added, while changed1 goes
    // through g1_2.a unchanged.
    endRestartGroup.a(
        { innerComposer: m_2, _: Int ->
            ScreenHeaderView(
                state, style, currentLeadingIcon, currentLeadingContentDescription, currentOnLeadingClick, currentNavigationIcon, currentNavigationContentDescription, currentOnNavigationClick, scrollBehavior, currentHighlighted, screenHeaderStyle, innerComposer, g1_2.a(changed or 1), g1_2.a(changed1), defaults)
        }
    )
}

/**
 * Empty body; it is what the default onLeadingClick lambda calls.
 */
private fun noOpAction() {
}

/**
 * (changed and 17) != 16 is false only when bit 16 is set and bit 1 is clear; for example, changed
 * = 16 takes the composer.K() path.
 */
private fun v0_2.ScreenHeaderTopBar(
    navigationIcon: d_2?,
    onNavigationClick: a_2?,
    navigationContentDescription: String?,
    headerStyle: ScreenHeaderStyle,
    composer: m_2,
    changed: Int,
) {
    if (composer.o((changed and 17) != 16, changed and 1)) {
        if (w_2.L()) {
            w_2.U(-116550972, changed, -1,
                "com.checkout.components.ui.view.ScreenHeaderView.<anonymous> (ScreenHeaderView.kt:72)"
            )
        }
        // A null navigationIcon opens and closes key -1836392313 with nothing inside. Otherwise
        // onNavigationClick, even when null, goes to H_2.a with ScreenHeaderTitle as its content.
        if (navigationIcon == null) {
            composer.U(-1836392313)
            composer.N()
        } else {
            composer.U(-1836392312)
            H_2.a(
                onNavigationClick, null, false, null, null,
                i_2.e(1789081018, true, { innerComposer: m_2, innerChanged: Int ->
                    ScreenHeaderTitle(
                        navigationContentDescription, headerStyle, navigationIcon, innerComposer, innerChanged)
                }, composer, 54), composer, 196608, 30
            )
            composer.N()
        }
        if (w_2.L()) {
            w_2.T()
        }
    } else {
        composer.K()
    }
}

/**
 * Hands navigationIcon to I_2.b in navigationIconColor. navigationContentDescription is passed
 * both as the description argument and into n1_2.a on the base s0.m_2.a_5.
 */
private fun ScreenHeaderTitle(
    navigationContentDescription: String?,
    headerStyle: ScreenHeaderStyle,
    navigationIcon: d_2,
    composer: m_2,
    changed: Int,
) {
    if (composer.o((changed and 3) != 2, changed and 1)) {
        if (w_2.L()) {
            w_2.U(1789081018, changed, -1,
                "com.checkout.components.ui.view.ScreenHeaderView.<anonymous>.<anonymous>.<anonymous> (ScreenHeaderView.kt:74)"
            )
        }
        I_2.b(
            navigationIcon,
            navigationContentDescription,
            n1_2.a(s0.m_2.a_5, navigationContentDescription),
            Utils.toComposeColor(
                headerStyle.navigationIconColor),
            composer,
            0,
            0
        )
        if (w_2.L()) {
            w_2.T()
        }
    } else {
        composer.K()
    }
}

/**
 * Empty body; it is what the default onNavigationClick lambda calls.
 */
private fun noOpCallback() {
}

/**
 * Only forwards style and state to ScreenHeaderHeadline with flags 0; it is the first content
 * lambda given to b_2.a.
 */
private fun ScreenHeaderBackground(
    style: TitleStyle,
    state: HeaderState,
    composer: m_2,
    changed: Int,
) {
    if (composer.o((changed and 3) != 2, changed and 1)) {
        if (w_2.L()) {
            w_2.U(1622691151, changed, -1,
                "com.checkout.components.ui.view.ScreenHeaderView.<anonymous> (ScreenHeaderView.kt:58)"
            )
        }
        ScreenHeaderHeadline(style, state, composer, 0)
        if (w_2.L()) {
            w_2.T()
        }
    } else {
        composer.K()
    }
}

/**
 * Same shape as ScreenHeaderTopBar but for the leading icon: key 1560084618 when the icon is null,
 * otherwise 1560084619 with onLeadingClick and ScreenHeaderSubtitle passed to H_2.a.
 */
private fun ScreenHeaderLeading(
    leadingIcon: d_2?,
    onLeadingClick: a_2?,
    leadingContentDescription: String?,
    headerStyle: ScreenHeaderStyle,
    composer: m_2,
    changed: Int,
) {
    if (composer.o((changed and 3) != 2, changed and 1)) {
        if (w_2.L()) {
            w_2.U(1350636557, changed, -1,
                "com.checkout.components.ui.view.ScreenHeaderView.<anonymous> (ScreenHeaderView.kt:60)"
            )
        }
        if (leadingIcon == null) {
            composer.U(1560084618)
            composer.N()
        } else {
            composer.U(1560084619)
            H_2.a(
                onLeadingClick, null, false, null, null,
                i_2.e(1293427799, true, { innerComposer: m_2, innerChanged: Int ->
                    ScreenHeaderSubtitle(leadingContentDescription, headerStyle, leadingIcon, innerComposer, innerChanged)
                }, composer, 54), composer, 196608, 30
            )
            composer.N()
        }
        if (w_2.L()) {
            w_2.T()
        }
    } else {
        composer.K()
    }
}

/**
 * Counterpart of ScreenHeaderTitle for the leading icon, using leadingIconColor and
 * leadingContentDescription in the same two places.
 */
private fun ScreenHeaderSubtitle(
    leadingContentDescription: String?,
    headerStyle: ScreenHeaderStyle,
    leadingIcon: d_2,
    composer: m_2,
    changed: Int,
) {
    if (composer.o((changed and 3) != 2, changed and 1)) {
        if (w_2.L()) {
            w_2.U(1293427799, changed, -1,
                "com.checkout.components.ui.view.ScreenHeaderView.<anonymous>.<anonymous>.<anonymous> (ScreenHeaderView.kt:62)"
            )
        }
        I_2.b(
            leadingIcon,
            leadingContentDescription,
            n1_2.a(s0.m_2.a_5, leadingContentDescription),
            Utils.toComposeColor(
                headerStyle.leadingIconColor),
            composer,
            0,
            0
        )
        if (w_2.L()) {
            w_2.T()
        }
    } else {
        composer.K()
    }
}

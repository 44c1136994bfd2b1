/*
 * Hosts a welcome screen that localizes its context, lays out its view, pulses the product and
 * vendor rows, and hands off to MainActivity once the user taps start. Category blocks are built
 * from the lazy welcomeCategories list, which pairs each entry of categoryColors with a title and
 * a fixed tile list by position. Each block wires its own expand/collapse toggle, and vendor
 * bubbles open a hint dialog chosen by their view tag. All view lookups assume setContentView has
 * already run in onCreate, and the start button persists two preferences before launching the next
 * activity and finishing this one.
 */
package com.braderio.monitoring

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.WindowCompat
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class WelcomeActivity : AppCompatActivity() {

    companion object {
        /**
         * SITE_URL and PRIVACY_URL are parsed with Uri.parse only when their bound views are
         * tapped in bindLinkAlt.
         */
        private const val SITE_URL     = "https://www.company.example"
        private const val PRIVACY_URL  = "https://company.example/privacy-policy"
        private const val LINKEDIN_URL = "https://www.linkedin.com/company/example-company"
        private const val INSTAGRAM_URL = "https://www.instagram.com/examplecompany"
    }

    /**
     * Cor de fundo e cor do ícone por categoria.
     */
    private val categoryColors = listOf(
        "#EFF6FF" to "#1E3A8A",   // fundo azul muito claro, ícone azul escuro
        "#EFF6FF" to "#1D4ED8",   // fundo azul muito claro, ícone azul
        "#EEF2FF" to "#1E40AF",   // fundo índigo claro, ícone índigo
        "#EFF6FF" to "#0D47A1",   // fundo azul muito claro, ícone azul escuro
        "#DBEAFE" to "#1E3A8A",   // fundo azul claro, ícone azul profundo
        "#EEF2FF" to "#1E3A8A",   // fundo índigo claro, ícone azul escuro
    )

    /**
     * Colors are kept as hex strings and passed to Color.parseColor for every tile rendered, so a
     * malformed value throws IllegalArgumentException while the blocks are being built.
     */
    data class WelcomeCategory(
        val titleRes: Int,
        val tiles: List<WelcomeTile>,
        val iconBgColor: String,   // cor de fundo do container do ícone
        val iconTint: String,      // cor do ícone em si
    )
    /**
     * Holds three resource ids: a title string, a description string and a drawable for the tile
     * icon.
     */
    data class WelcomeTile(val titleRes: Int, val descRes: Int, val iconRes: Int)

    /**
     * Built on first access; the list always has as many entries as categoryColors (six), and the
     * index alone picks the content, so i = 2 yields the pair ("#EEF2FF", "#1E40AF") with
     * welcome_mon_cat_3 and its five tiles. Any index of 5 or above falls into the else branch, so
     * a seventh color pair would repeat the welcome_mon_cat_6 tiles.
     */
    private val welcomeCategories: List<WelcomeCategory> by lazy {
        categoryColors.mapIndexed { i, (bg, tint) ->
            val (titleRes, tiles) = when (i) {
                // Tile counts per category are 5, 6, 5, 5, 3 and 2, numbered 01 to 26 without gaps
                // across the branches.
                0 -> R.string.welcome_mon_cat_1 to listOf(
                    WelcomeTile(R.string.welcome_mon_tile_01_title, R.string.welcome_mon_tile_01_desc, R.drawable.icon_dashboard),
                    WelcomeTile(R.string.welcome_mon_tile_02_title, R.string.welcome_mon_tile_02_desc, R.drawable.icon_alerts),
                    WelcomeTile(R.string.welcome_mon_tile_03_title, R.string.welcome_mon_tile_03_desc, R.drawable.icon_kanban),
                    WelcomeTile(R.string.welcome_mon_tile_04_title, R.string.welcome_mon_tile_04_desc, R.drawable.icon_money),
                    WelcomeTile(R.string.welcome_mon_tile_05_title, R.string.welcome_mon_tile_05_desc, R.drawable.icon_settings),
                )
                1 -> R.string.welcome_mon_cat_2 to listOf(
                    WelcomeTile(R.string.welcome_mon_tile_06_title, R.string.welcome_mon_tile_06_desc, R.drawable.icon_router),
                    WelcomeTile(R.string.welcome_mon_tile_07_title, R.string.welcome_mon_tile_07_desc, R.drawable.icon_ipam),
                    WelcomeTile(R.string.welcome_mon_tile_08_title, R.string.welcome_mon_tile_08_desc, R.drawable.icon_pop),
                    WelcomeTile(R.string.welcome_mon_tile_09_title, R.string.welcome_mon_tile_09_desc, R.drawable.icon_backup),
                    WelcomeTile(R.string.welcome_mon_tile_10_title, R.string.welcome_mon_tile_10_desc, R.drawable.icon_tasks),
                    WelcomeTile(R.string.welcome_mon_tile_11_title, R.string.welcome_mon_tile_11_desc, R.drawable.icon_camera),
                )
                2 -> R.string.welcome_mon_cat_3 to listOf(
                    WelcomeTile(R.string.welcome_mon_tile_12_title, R.string.welcome_mon_tile_12_desc, R.drawable.icon_bgp),
                    WelcomeTile(R.string.welcome_mon_tile_13_title, R.string.welcome_mon_tile_13_desc, R.drawable.icon_ospf),
                    WelcomeTile(R.string.welcome_mon_tile_14_title, R.string.welcome_mon_tile_14_desc, R.drawable.icon_mpls),
                    WelcomeTile(R.string.welcome_mon_tile_15_title, R.string.welcome_mon_tile_15_desc, R.drawable.icon_layer2),
                    WelcomeTile(R.string.welcome_mon_tile_16_title, R.string.welcome_mon_tile_16_desc, R.drawable.icon_looking_glass),
                )
                3 -> R.string.welcome_mon_cat_4 to listOf(
                    WelcomeTile(R.string.welcome_mon_tile_17_title, R.string.welcome_mon_tile_17_desc, R.drawable.icon_tools),
                    WelcomeTile(R.string.welcome_mon_tile_18_title, R.string.welcome_mon_tile_18_desc, R.drawable.icon_host_analytics),
                    WelcomeTile(R.string.welcome_mon_tile_19_title, R.string.welcome_mon_tile_19_desc, R.drawable.icon_reports),
                    WelcomeTile(R.string.welcome_mon_tile_20_title, R.string.welcome_mon_tile_20_desc, R.drawable.icon_flow),
                    WelcomeTile(R.string.welcome_mon_tile_21_title, R.string.welcome_mon_tile_21_desc, R.drawable.icon_gmud),
                )
                4 -> R.string.welcome_mon_cat_5 to listOf(
                    WelcomeTile(R.string.welcome_mon_tile_22_title, R.string.welcome_mon_tile_22_desc, R.drawable.icon_server),
                    WelcomeTile(R.string.welcome_mon_tile_23_title, R.string.welcome_mon_tile_23_desc, R.drawable.icon_users),
                    WelcomeTile(R.string.welcome_mon_tile_24_title, R.string.welcome_mon_tile_24_desc, R.drawable.icon_constructor),
                )
                else -> R.string.welcome_mon_cat_6 to listOf(
                    WelcomeTile(R.string.welcome_mon_tile_25_title, R.string.welcome_mon_tile_25_desc, R.drawable.icon_proxy),
                    WelcomeTile(R.string.welcome_mon_tile_26_title, R.string.welcome_mon_tile_26_desc, R.drawable.icon_agent),
                )
            }
            WelcomeCategory(titleRes, tiles, bg, tint)
        }
    }

    /**
     * The context returned by LanguageFabHelper.applyLocale replaces the base context; a null
     * newBase is passed through unchanged.
     */
    override fun attachBaseContext(newBase: Context?) {
        val localized = newBase?.let { LanguageFabHelper.applyLocale(it) }
        super.attachBaseContext(localized)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With true, content is laid out inside the system bars rather than drawn edge to edge
        // behind them.
        WindowCompat.setDecorFitsSystemWindows(window, true)

        // Must come before every findViewById below, including the one inside the product
        // animation setup.
        setContentView(R.layout.activity_welcome_braderio_mobile)

        BraderioWindowGuards.applyCaptureProtection(this)

        // These need the rows and the categories host to exist in the layout just set; the sizes
        // that the pulses read are taken later inside a posted runnable.
        setupMobileWelcomeProductAnimations()
        setupVendorBubbleAnimationsAndClicks()
        inflateWelcomeCategories()

        LanguageFabHelper.attach(this)
        // A single MonitoringPrefs instance is captured by the start button listener.
        val prefs = MonitoringPrefs(this)

        // Both preferences are written before MainActivity starts, and the boolean extra
        // "from_welcome_to_login" is set to true. finish() then removes this activity, so pressing
        // back from the next screen does not return here.
        findViewById<MaterialButton>(R.id.welcomeMobileStartButton).setOnClickListener {
            prefs.welcomeCompleted = true
            prefs.keepSignedIn = findViewById<AppCompatCheckBox>(R.id.welcomeMobileKeepSignedIn).isChecked
            startActivity(
                Intent(this, MainActivity::class.java)
                    .putExtra("from_welcome_to_login", true),
            )
            finish()
        }

        bindLinkAlt(R.id.welcomeMobileSiteUrl, SITE_URL)
        bindLinkAlt(R.id.welcomeMobilePrivacy, PRIVACY_URL)
    }

    /** Monta os blocos de categorias expansíveis; só o primeiro começa aberto. */
    private fun inflateWelcomeCategories() {
        // Blocks are appended to this container in category order, so index 0 appears first.
        val host = findViewById<LinearLayout>(R.id.welcomeMonCategoriesHost)
        val inflater = LayoutInflater.from(this)
        welcomeCategories.forEachIndexed { index, category ->
            val block = inflater.inflate(R.layout.welcome_category_block, host, false)
            val header = block.findViewById<LinearLayout>(R.id.welcomeCatHeader)
            val title = block.findViewById<TextView>(R.id.welcomeCatTitle)
            val chevron = block.findViewById<ImageView>(R.id.welcomeCatChevron)
            val body = block.findViewById<LinearLayout>(R.id.welcomeCatBody)
            // The divider is optional in the block layout, so every access to it uses a safe call.
            val divider: View? = block.findViewById(R.id.welcomeCatDivider)
            title.setText(category.titleRes)
            // Clears any children the block template already has in its body, so it ends up
            // holding exactly the category's tiles.
            body.removeAllViews()
            for (tile in category.tiles) {
                val tileView = inflater.inflate(R.layout.welcome_feature_tile, body, false)
                tileView.findViewById<TextView>(R.id.welcomeFeatTitle).setText(tile.titleRes)
                tileView.findViewById<TextView>(R.id.welcomeFeatDesc).setText(tile.descRes)
                val icon = tileView.findViewById<ImageView>(R.id.welcomeFeatIcon)
                icon.setImageResource(tile.iconRes)
                // mutate() gives this icon its own drawable state, so the tint does not spread to
                // other views that share the same resource.
                DrawableCompat.setTint(icon.drawable.mutate(), Color.parseColor(category.iconTint))
                val iconBg: FrameLayout? = tileView.findViewById(R.id.welcomeFeatIconBg)
                // The icon background container is optional; when it is absent, the tile keeps
                // only the tinted icon.
                iconBg?.setBackgroundColor(Color.parseColor(category.iconBgColor))
                body.addView(tileView)
            }
            // Each block captures its own expanded flag in the closure, so toggling one block
            // never affects another; only the first starts open.
            var expanded = index == 0
            // Open means the body and divider are VISIBLE and the chevron is turned 180 degrees;
            // closed means GONE and 0 degrees.
            fun applyExpanded(animate: Boolean) {
                val visibility = if (expanded) View.VISIBLE else View.GONE
                body.visibility = visibility
                divider?.visibility = visibility
                val rotation = if (expanded) 180f else 0f
                if (animate) {
                    chevron.animate().rotation(rotation).setDuration(200L).start()
                } else {
                    chevron.rotation = rotation
                }
            }
            // Sets the initial state without animation, so no chevron rotation plays when the
            // screen opens.
            applyExpanded(false)
            // Every header tap flips the flag and animates the chevron over 200 ms, while
            // visibility changes at once.
            header.setOnClickListener {
                expanded = !expanded
                applyExpanded(true)
            }
            host.addView(block)
        }
    }

    /** Animação de bounce sequencial nos itens da linha de produtos (mobile). */
    private fun setupMobileWelcomeProductAnimations() {
        // Returns silently when the layout has no such row.
        val row = findViewById<LinearLayout>(R.id.welcomeMobileProductRow) ?: return
        // Posting defers the work until after layout, so width and height are real and the pivot
        // lands at each chip's center.
        row.post {
            for (i in 0 until row.childCount) {
                val chip = row.getChildAt(i)
                chip.pivotX = chip.width / 2f
                chip.pivotY = chip.height / 2f
                // Each cycle scales from 1 up to 1.10 and back to 1 over 780 ms.
                val scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.10f, 1f)
                val scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.10f, 1f)
                ObjectAnimator.ofPropertyValuesHolder(chip, scaleX, scaleY).apply {
                    duration    = 780L
                    // Start delays are staggered by 120 ms per child: chip 0 starts at once and
                    // chip 3 after 360 ms. The delay applies only before the first cycle, so the
                    // offset persists as a phase shift across the infinite repeats.
                    startDelay  = (i * 120).toLong()
                    repeatCount = ObjectAnimator.INFINITE
                    interpolator = AccelerateDecelerateInterpolator()
                    start()
                }
            }
        }
    }

    /** Bounce sequencial nas bolhas de fornecedores; o toque abre a dica conforme a tag da bolha. */
    private fun setupVendorBubbleAnimationsAndClicks() {
        // Same posted, staggered pulse as the product row, but with a larger peak of 1.14 and a
        // click listener on each bubble.
        val row = findViewById<LinearLayout>(R.id.welcomeMonVendorRow) ?: return
        row.post {
            for (i in 0 until row.childCount) {
                val bubble = row.getChildAt(i)
                bubble.pivotX = bubble.width / 2f
                bubble.pivotY = bubble.height / 2f
                val scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.14f, 1f)
                val scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.14f, 1f)
                ObjectAnimator.ofPropertyValuesHolder(bubble, scaleX, scaleY).apply {
                    duration    = 780L
                    startDelay  = (i * 120).toLong()
                    repeatCount = ObjectAnimator.INFINITE
                    interpolator = AccelerateDecelerateInterpolator()
                    start()
                }
                // The tag is read when the bubble is tapped, not when the listener is set.
                bubble.setOnClickListener {
                    showVendorHintModal(bubble.tag?.toString())
                }
            }
        }
    }

    private fun showVendorHintModal(vendor: String?) {
        // Only the four listed tags produce a dialog; a null or unknown tag returns without
        // showing anything.
        val (titleRes, messageRes) = when (vendor) {
            "linux" -> R.string.welcome_mon_modal_linux_title to R.string.welcome_mon_modal_linux_msg
            "cameras" -> R.string.welcome_mon_modal_cameras_title to R.string.welcome_mon_modal_cameras_msg
            "windows" -> R.string.welcome_mon_modal_windows_title to R.string.welcome_mon_modal_windows_msg
            "network" -> R.string.welcome_mon_modal_network_title to R.string.welcome_mon_modal_network_msg
            else -> return
        }
        val builder = MaterialAlertDialogBuilder(this)
        builder.setTitle(titleRes)
        builder.setMessage(messageRes)
        builder.setPositiveButton(android.R.string.ok, null)
        builder.show()
    }

    private fun bindLink(viewId: Int, url: String) {
        findViewById<TextView>(viewId).setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }

    /**
     * Each tap builds a new ACTION_VIEW intent for the URL. If no installed app can handle it,
     * startActivity throws ActivityNotFoundException.
     */
    private fun bindLinkAlt(viewId: Int, url: String) {
        findViewById<TextView>(viewId).setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }

}

/*
 * Connects one inflated wifi analyser screen to typed references for every view that screen code
 * works with, so callers never look views up themselves. The path runs from inflate, which builds
 * the layout, to bind, which runs one check per view in a fixed order and then hands all the
 * results to the private constructor. The constructor only stores them, so a binding exists only
 * after every check has passed. If any check fails, no object is returned and bind throws an
 * exception naming the first id that came back empty. Nothing here changes after construction, and
 * the class never reads or writes view state.
 */
package com.braderio.monitoring.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.braderio.monitoring.ResourceIds;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private.
 * Each instance owns no views; it holds references to views that belong to the inflated hierarchy.
 */
public final class FragmentWifiAnalyserBinding {
    /**
     * This is the same object that was passed to bind, cast to CoordinatorLayout. It is kept
     * private and exposed through getRootLayout and getRoot. It is the only field that bind never
     * null-checks.
     */
    private final CoordinatorLayout rootView;

    /**
     * Like every public field below, this is final and set once by the constructor from a lookup
     * that bind has already checked for null. Code holding a binding can therefore use it without
     * null checks.
     */
    public final TextView toolsAurixMeta;

    /**
     * Typed as ScrollView, the framework class, not the NestedScrollView used by the two panel
     * fields further down. The view at this id must match that type for bind to succeed.
     */
    public final ScrollView toolsAurixRawScroll;

    public final TextView toolsAurixRawText;

    /**
     * This and the other MaterialButton fields are only stored here. Click handling, if any, is
     * attached by whoever holds the binding.
     */
    public final MaterialButton toolsAurixRawToggle;

    /**
     * One of three RecyclerView fields, together with wifiLanRecycler and wifiRecycler. Each
     * reference is distinct because each comes from its own id lookup in bind.
     */
    public final RecyclerView toolsAurixRecycler;

    public final MaterialCardView toolsAurixResultCard;

    public final MaterialButton toolsBtnDns;

    public final MaterialButton toolsBtnDnsBenchmark;

    public final MaterialButton toolsBtnPing;

    public final MaterialButton toolsBtnTrace;

    public final MaterialButton toolsBtnWhois;

    public final MaterialCardView toolsDnsBenchmarkCard;

    public final TextView toolsDnsBenchmarkResult;

    /**
     * Stored as a LinearLayout container; this class never adds or removes its children.
     */
    public final LinearLayout toolsDnsBenchmarkRows;

    public final TextView toolsDnsBenchmarkStatus;

    public final MaterialCardView toolsFairUseBannerCard;

    public final TextView toolsFairUseBannerText;

    /**
     * Typed as TextInputEditText, so reading its text is left to callers; bind only checks that
     * the view is present.
     */
    public final TextInputEditText toolsHostInput;

    public final MaterialButton toolsNdt7Btn;

    public final MaterialCardView toolsNdt7Card;

    /**
     * A CheckBox reference; its checked state is neither read nor set here.
     */
    public final CheckBox toolsNdt7Consent;

    public final TextView toolsNdt7Download;

    public final LinearLayout toolsNdt7DownloadTile;

    public final TextView toolsNdt7Latency;

    public final TextView toolsNdt7LatencyHint;

    public final TextView toolsNdt7Loss;

    public final TextView toolsNdt7LossHint;

    public final TextView toolsNdt7Phase;

    /**
     * Typed as LinearProgressIndicator from the Material library, not the framework ProgressBar
     * used for wifiLanProgress.
     */
    public final LinearProgressIndicator toolsNdt7Progress;

    public final TextView toolsNdt7ServerLine;

    public final TextView toolsNdt7Status;

    public final TextView toolsNdt7Upload;

    public final LinearLayout toolsNdt7UploadTile;

    public final TextView toolsOutput;

    public final MaterialButton toolsSharePdfBtn;

    /**
     * The chip group and the two Chip fields after it are looked up separately by id. Nothing here
     * links them, so any grouping comes from the layout.
     */
    public final ChipGroup toolsTraceModeChipGroup;

    public final Chip toolsTraceModeContinuous;

    public final Chip toolsTraceModeOnce;

    public final LinearLayout wifi5gTip;

    public final TextView wifi5gTipBody;

    /**
     * wifiBar1 through wifiBar5 are typed as plain View, so bind accepts any view class at these
     * ids and applies no cast to them.
     */
    public final View wifiBar1;

    public final View wifiBar2;

    public final View wifiBar3;

    public final View wifiBar4;

    public final View wifiBar5;

    public final TextView wifiBestChannelValue;

    /**
     * The chart fields use the BarChart, LineChart and PieChart classes imported from the charting
     * package. They are stored uncast beyond their declared types, and all chart setup is left to
     * callers.
     */
    public final BarChart wifiChartBarBandwidth;

    public final BarChart wifiChartBarChannel24;

    public final BarChart wifiChartBarChannel5;

    public final BarChart wifiChartBarNetworks;

    public final LineChart wifiChartLineRssi;

    public final LineChart wifiChartLineSpectrum;

    public final PieChart wifiChartPieBands;

    public final TextView wifiConnectedBand;

    /**
     * Declared as FrameLayout, so a card widget placed at this id in the layout must still be a
     * FrameLayout subclass or bind fails its cast.
     */
    public final FrameLayout wifiConnectedCard;

    public final TextView wifiConnectedChannel;

    public final TextView wifiConnectedIp;

    public final TextView wifiConnectedQuality;

    public final TextView wifiConnectedRssiVal;

    public final TextView wifiConnectedSsid;

    public final TextView wifiEmpty;

    /**
     * The only FloatingActionButton in the binding.
     */
    public final FloatingActionButton wifiFabScan;

    public final LinearLayout wifiHubChannel;

    public final LinearLayout wifiHubLatency;

    public final LinearLayout wifiHubPing;

    public final LinearLayout wifiHubScan;

    public final LinearLayout wifiHubSignal;

    public final LinearLayout wifiHubSpeed;

    public final TextView wifiInsightBody;

    public final LinearLayout wifiInsightRow;

    public final TextView wifiInsightTitle;

    public final TextView wifiInterferenceValue;

    public final ProgressBar wifiLanProgress;

    public final RecyclerView wifiLanRecycler;

    public final MaterialButton wifiLanScanBtn;

    public final TextView wifiLanSliceHint;

    public final TextView wifiLanStatus;

    public final TextView wifiLanSubnet;

    /**
     * Plain View like the wifiBar fields, so any view class at this id passes bind without a cast.
     */
    public final View wifiLinkPulseDot;

    public final TextView wifiLinkStatusText;

    public final MaterialButton wifiLoginRequiredBtn;

    /**
     * A FrameLayout reference; its visibility is never touched here, so showing or hiding it is up
     * to the caller.
     */
    public final FrameLayout wifiLoginRequiredOverlay;

    /**
     * The only TabLayout reference. Any link between tabs and the panel fields below is not made
     * in this class.
     */
    public final TabLayout wifiMainTabs;

    public final LinearLayout wifiMetricChannel;

    public final LinearLayout wifiMetricInterference;

    public final LinearLayout wifiMetricScore;

    public final TextView wifiNetworkCount;

    public final TextView wifiNotConnected;

    public final MaterialButton wifiOverviewMoreBtn;

    public final MaterialButton wifiOverviewReportBtn;

    public final MaterialButton wifiOverviewShareBtn;

    public final LinearLayout wifiPanelNetworks;

    /**
     * Both overview and tools panels are NestedScrollView, while the networks and scan panels are
     * LinearLayout. Changing a panel's type in the layout means changing both the field type and
     * the cast in bind.
     */
    public final NestedScrollView wifiPanelOverview;

    public final LinearLayout wifiPanelScan;

    public final NestedScrollView wifiPanelTools;

    public final TextView wifiPermissionHint;

    public final RecyclerView wifiRecycler;

    public final TextView wifiScoreValue;

    /**
     * Declared as plain View, so bind applies no cast for it.
     */
    public final View wifiSignalBarFill;

    public final LinearLayout wifiSignalBars;

    public final TextView wifiSortHint;

    public final TextView wifiStatusIpLine;

    public final TextView wifiStatusMetaLine;

    /**
     * The SwipeRefreshLayout reference is only stored; refresh listeners are not set here.
     */
    public final SwipeRefreshLayout wifiSwipeRefresh;

    /**
     * The last field, and also the last id checked in bind. It is reached only when every earlier
     * lookup was non-null.
     */
    public final MaterialToolbar wifiToolbar;

    /**
     * The parameters follow the field order, and bind passes its locals in that same order. Adding
     * a view means adding a field, a parameter in the matching position, an assignment, a lookup
     * block in bind and an argument in the return call. Two neighbouring parameters of the same
     * type, for example wifiBar1 and wifiBar2, would compile silently if swapped, so keep the
     * order aligned.
     */
    private FragmentWifiAnalyserBinding(CoordinatorLayout rootView, TextView toolsAurixMeta,
            ScrollView toolsAurixRawScroll, TextView toolsAurixRawText,
            MaterialButton toolsAurixRawToggle, RecyclerView toolsAurixRecycler,
            MaterialCardView toolsAurixResultCard, MaterialButton toolsBtnDns,
            MaterialButton toolsBtnDnsBenchmark, MaterialButton toolsBtnPing,
            MaterialButton toolsBtnTrace, MaterialButton toolsBtnWhois,
            MaterialCardView toolsDnsBenchmarkCard, TextView toolsDnsBenchmarkResult,
            LinearLayout toolsDnsBenchmarkRows, TextView toolsDnsBenchmarkStatus,
            MaterialCardView toolsFairUseBannerCard, TextView toolsFairUseBannerText,
            TextInputEditText toolsHostInput, MaterialButton toolsNdt7Btn,
            MaterialCardView toolsNdt7Card, CheckBox toolsNdt7Consent, TextView toolsNdt7Download,
            LinearLayout toolsNdt7DownloadTile, TextView toolsNdt7Latency,
            TextView toolsNdt7LatencyHint, TextView toolsNdt7Loss, TextView toolsNdt7LossHint,
            TextView toolsNdt7Phase, LinearProgressIndicator toolsNdt7Progress,
            TextView toolsNdt7ServerLine, TextView toolsNdt7Status, TextView toolsNdt7Upload,
            LinearLayout toolsNdt7UploadTile, TextView toolsOutput,
            MaterialButton toolsSharePdfBtn, ChipGroup toolsTraceModeChipGroup,
            Chip toolsTraceModeContinuous, Chip toolsTraceModeOnce, LinearLayout wifi5gTip,
            TextView wifi5gTipBody, View wifiBar1, View wifiBar2, View wifiBar3, View wifiBar4,
            View wifiBar5, TextView wifiBestChannelValue, BarChart wifiChartBarBandwidth,
            BarChart wifiChartBarChannel24, BarChart wifiChartBarChannel5,
            BarChart wifiChartBarNetworks, LineChart wifiChartLineRssi,
            LineChart wifiChartLineSpectrum, PieChart wifiChartPieBands, TextView wifiConnectedBand,
            FrameLayout wifiConnectedCard, TextView wifiConnectedChannel, TextView wifiConnectedIp,
            TextView wifiConnectedQuality, TextView wifiConnectedRssiVal,
            TextView wifiConnectedSsid, TextView wifiEmpty, FloatingActionButton wifiFabScan,
            LinearLayout wifiHubChannel, LinearLayout wifiHubLatency, LinearLayout wifiHubPing,
            LinearLayout wifiHubScan, LinearLayout wifiHubSignal, LinearLayout wifiHubSpeed,
            TextView wifiInsightBody, LinearLayout wifiInsightRow, TextView wifiInsightTitle,
            TextView wifiInterferenceValue, ProgressBar wifiLanProgress,
            RecyclerView wifiLanRecycler, MaterialButton wifiLanScanBtn,
            TextView wifiLanSliceHint, TextView wifiLanStatus, TextView wifiLanSubnet,
            View wifiLinkPulseDot, TextView wifiLinkStatusText, MaterialButton wifiLoginRequiredBtn,
            FrameLayout wifiLoginRequiredOverlay, TabLayout wifiMainTabs,
            LinearLayout wifiMetricChannel, LinearLayout wifiMetricInterference,
            LinearLayout wifiMetricScore, TextView wifiNetworkCount, TextView wifiNotConnected,
            MaterialButton wifiOverviewMoreBtn, MaterialButton wifiOverviewReportBtn,
            MaterialButton wifiOverviewShareBtn, LinearLayout wifiPanelNetworks,
            NestedScrollView wifiPanelOverview, LinearLayout wifiPanelScan,
            NestedScrollView wifiPanelTools, TextView wifiPermissionHint,
            RecyclerView wifiRecycler, TextView wifiScoreValue, View wifiSignalBarFill,
            LinearLayout wifiSignalBars, TextView wifiSortHint, TextView wifiStatusIpLine,
            TextView wifiStatusMetaLine, SwipeRefreshLayout wifiSwipeRefresh,
            MaterialToolbar wifiToolbar) {
        // The constructor does no checking of its own and relies on bind having rejected null
        // lookups and cast the root. Anything calling it directly would lose those guarantees,
        // which is why it is private.
        this.rootView = rootView;
        this.toolsAurixMeta = toolsAurixMeta;
        this.toolsAurixRawScroll = toolsAurixRawScroll;
        this.toolsAurixRawText = toolsAurixRawText;
        this.toolsAurixRawToggle = toolsAurixRawToggle;
        this.toolsAurixRecycler = toolsAurixRecycler;
        this.toolsAurixResultCard = toolsAurixResultCard;
        this.toolsBtnDns = toolsBtnDns;
        this.toolsBtnDnsBenchmark = toolsBtnDnsBenchmark;
        this.toolsBtnPing = toolsBtnPing;
        this.toolsBtnTrace = toolsBtnTrace;
        this.toolsBtnWhois = toolsBtnWhois;
        this.toolsDnsBenchmarkCard = toolsDnsBenchmarkCard;
        this.toolsDnsBenchmarkResult = toolsDnsBenchmarkResult;
        this.toolsDnsBenchmarkRows = toolsDnsBenchmarkRows;
        this.toolsDnsBenchmarkStatus = toolsDnsBenchmarkStatus;
        this.toolsFairUseBannerCard = toolsFairUseBannerCard;
        this.toolsFairUseBannerText = toolsFairUseBannerText;
        this.toolsHostInput = toolsHostInput;
        this.toolsNdt7Btn = toolsNdt7Btn;
        this.toolsNdt7Card = toolsNdt7Card;
        this.toolsNdt7Consent = toolsNdt7Consent;
        this.toolsNdt7Download = toolsNdt7Download;
        this.toolsNdt7DownloadTile = toolsNdt7DownloadTile;
        this.toolsNdt7Latency = toolsNdt7Latency;
        this.toolsNdt7LatencyHint = toolsNdt7LatencyHint;
        this.toolsNdt7Loss = toolsNdt7Loss;
        this.toolsNdt7LossHint = toolsNdt7LossHint;
        this.toolsNdt7Phase = toolsNdt7Phase;
        this.toolsNdt7Progress = toolsNdt7Progress;
        this.toolsNdt7ServerLine = toolsNdt7ServerLine;
        this.toolsNdt7Status = toolsNdt7Status;
        this.toolsNdt7Upload = toolsNdt7Upload;
        this.toolsNdt7UploadTile = toolsNdt7UploadTile;
        this.toolsOutput = toolsOutput;
        this.toolsSharePdfBtn = toolsSharePdfBtn;
        this.toolsTraceModeChipGroup = toolsTraceModeChipGroup;
        this.toolsTraceModeContinuous = toolsTraceModeContinuous;
        this.toolsTraceModeOnce = toolsTraceModeOnce;
        this.wifi5gTip = wifi5gTip;
        this.wifi5gTipBody = wifi5gTipBody;
        this.wifiBar1 = wifiBar1;
        this.wifiBar2 = wifiBar2;
        this.wifiBar3 = wifiBar3;
        this.wifiBar4 = wifiBar4;
        this.wifiBar5 = wifiBar5;
        this.wifiBestChannelValue = wifiBestChannelValue;
        this.wifiChartBarBandwidth = wifiChartBarBandwidth;
        this.wifiChartBarChannel24 = wifiChartBarChannel24;
        this.wifiChartBarChannel5 = wifiChartBarChannel5;
        this.wifiChartBarNetworks = wifiChartBarNetworks;
        this.wifiChartLineRssi = wifiChartLineRssi;
        this.wifiChartLineSpectrum = wifiChartLineSpectrum;
        this.wifiChartPieBands = wifiChartPieBands;
        this.wifiConnectedBand = wifiConnectedBand;
        this.wifiConnectedCard = wifiConnectedCard;
        this.wifiConnectedChannel = wifiConnectedChannel;
        this.wifiConnectedIp = wifiConnectedIp;
        this.wifiConnectedQuality = wifiConnectedQuality;
        this.wifiConnectedRssiVal = wifiConnectedRssiVal;
        this.wifiConnectedSsid = wifiConnectedSsid;
        this.wifiEmpty = wifiEmpty;
        this.wifiFabScan = wifiFabScan;
        this.wifiHubChannel = wifiHubChannel;
        this.wifiHubLatency = wifiHubLatency;
        this.wifiHubPing = wifiHubPing;
        this.wifiHubScan = wifiHubScan;
        this.wifiHubSignal = wifiHubSignal;
        this.wifiHubSpeed = wifiHubSpeed;
        this.wifiInsightBody = wifiInsightBody;
        this.wifiInsightRow = wifiInsightRow;
        this.wifiInsightTitle = wifiInsightTitle;
        this.wifiInterferenceValue = wifiInterferenceValue;
        this.wifiLanProgress = wifiLanProgress;
        this.wifiLanRecycler = wifiLanRecycler;
        this.wifiLanScanBtn = wifiLanScanBtn;
        this.wifiLanSliceHint = wifiLanSliceHint;
        this.wifiLanStatus = wifiLanStatus;
        this.wifiLanSubnet = wifiLanSubnet;
        this.wifiLinkPulseDot = wifiLinkPulseDot;
        this.wifiLinkStatusText = wifiLinkStatusText;
        this.wifiLoginRequiredBtn = wifiLoginRequiredBtn;
        this.wifiLoginRequiredOverlay = wifiLoginRequiredOverlay;
        this.wifiMainTabs = wifiMainTabs;
        this.wifiMetricChannel = wifiMetricChannel;
        this.wifiMetricInterference = wifiMetricInterference;
        this.wifiMetricScore = wifiMetricScore;
        this.wifiNetworkCount = wifiNetworkCount;
        this.wifiNotConnected = wifiNotConnected;
        this.wifiOverviewMoreBtn = wifiOverviewMoreBtn;
        this.wifiOverviewReportBtn = wifiOverviewReportBtn;
        this.wifiOverviewShareBtn = wifiOverviewShareBtn;
        this.wifiPanelNetworks = wifiPanelNetworks;
        this.wifiPanelOverview = wifiPanelOverview;
        this.wifiPanelScan = wifiPanelScan;
        this.wifiPanelTools = wifiPanelTools;
        this.wifiPermissionHint = wifiPermissionHint;
        this.wifiRecycler = wifiRecycler;
        this.wifiScoreValue = wifiScoreValue;
        this.wifiSignalBarFill = wifiSignalBarFill;
        this.wifiSignalBars = wifiSignalBars;
        this.wifiSortHint = wifiSortHint;
        this.wifiStatusIpLine = wifiStatusIpLine;
        this.wifiStatusMetaLine = wifiStatusMetaLine;
        this.wifiSwipeRefresh = wifiSwipeRefresh;
        this.wifiToolbar = wifiToolbar;
    }

    /**
     * Returns the root with its concrete CoordinatorLayout type, for callers that need
     * CoordinatorLayout-specific methods without casting.
     */
    public CoordinatorLayout getRootLayout() {
        return rootView;
    }

    /**
     * Delegates to getRootLayout, so both getters always return the same object. This one widens
     * the type to View for callers that only need a plain view, such as code returning the
     * screen's content view.
     */
    public View getRoot() {
        return getRootLayout();
    }

    /**
     * Convenience form that inflates without a parent. The root then gets no layout parameters
     * from a container, and nothing is attached.
     */
    public static FragmentWifiAnalyserBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: when attachToParent is true, parent must be non-null, because it is
     * dereferenced to add the root. When attachToParent is false, parent may be null and is only
     * handed to the inflater.
     */
    public static FragmentWifiAnalyserBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The inflater is always told not to attach, even when the caller asks for attachment.
        // With attachment on, LayoutInflater returns the parent instead of the new root, and bind
        // needs the layout's own root. Passing parent still lets the inflater build layout
        // parameters that fit that container.
        View root = inflater.inflate(ResourceIds.layout.fragment_wifi_analyser, parent, false);
        // Attachment is done here, after inflation, so the root that bind receives is the inflated
        // view in both cases.
        if (attachToParent) {
            parent.addView(root);
        }
        // Inflation and binding share one path: any missing view is reported by bind's exception
        // even when the layout came from inflate. If attachToParent was true and bind throws, the
        // root has already been added to parent.
        return bind(root);
    }

    /**
     * Can be called on a view inflated elsewhere, as long as it is the root of this layout. Every
     * required id must yield a non-null view of the declared type, and rootView must be a
     * CoordinatorLayout. Otherwise bind throws and no binding is created.
     */
    public static FragmentWifiAnalyserBinding bind(View rootView) {
        // Declared outside the labelled block so its value is still readable once the block is
        // left. Every path that reads it after the block first passes through an assignment inside
        // it, so no initial value is needed.
        int id;
        // Leaves the block with the id of the first required view that is missing.
        missingId: {
            // Lookups run in the same order as the fields, which is alphabetical by name. That
            // order decides which id appears in the error when several are missing. For example,
            // if both wifiBar3 and wifiToolbar are missing, the message names wifiBar3 because its
            // check comes first and ends the block.
            id = ResourceIds.id.toolsAurixMeta;
            // The cast runs before the null check. Casting null to a reference type always
            // succeeds in Java, so a null result still reaches the check below. A non-null view of
            // the wrong class instead throws ClassCastException right here, which escapes bind
            // without going through the missing-id message.
            TextView toolsAurixMeta = ViewBindings.findChildViewById(rootView, id);
            // A null result ends the block at once, so later ids are not tried and no binding is
            // built.
            if (toolsAurixMeta == null) {
                break missingId;
            }

            // The same three-step pattern repeats for every view: record the id, cast the lookup
            // result to the field's type, then leave the block on null. id must be set before each
            // lookup, or a failure would report the previous view's name.
            id = ResourceIds.id.toolsAurixRawScroll;
            ScrollView toolsAurixRawScroll = ViewBindings.findChildViewById(rootView, id);
            if (toolsAurixRawScroll == null) {
                break missingId;
            }

            id = ResourceIds.id.toolsAurixRawText;
            TextView toolsAurixRawText = ViewBindings.findChildViewById(rootView, id);
            if (toolsAurixRawText == null) {
                break missingId;
            }

            id = ResourceIds.id.toolsAurixRawToggle;
            MaterialButton toolsAurixRawToggle = ViewBindings.findChildViewById(rootView, id);
            if (toolsAurixRawToggle == null) {
                break missingId;
            }

            id = ResourceIds.id.toolsAurixRecycler;
            RecyclerView toolsAurixRecycler = ViewBindings.findChildViewById(rootView, id);
            if (toolsAurixRecycler == null) {
                break missingId;
            }

            id = ResourceIds.id.toolsAurixResultCard;
            MaterialCardView toolsAurixResultCard = ViewBindings.findChildViewById(rootView, id);
            if (toolsAurixResultCard == null) {
                break missingId;
            }

            // The tools buttons are checked one after another in name order. Removing any of them
            // from the layout makes bind throw even if the screen never uses that button.
            id = ResourceIds.id.toolsBtnDns;
            MaterialButton toolsBtnDns = ViewBindings.findChildViewById(rootView, id);
            if (toolsBtnDns == null) {
                break missingId;
            }

            id = ResourceIds.id.toolsBtnDnsBenchmark;
            MaterialButton toolsBtnDnsBenchmark = ViewBindings.findChildViewById(rootView, id);
            if (toolsBtnDnsBenchmark == null) {
                break missingId;
            }

            id = ResourceIds.id.toolsBtnPing;
            MaterialButton toolsBtnPing = ViewBindings.findChildViewById(rootView, id);
            if (toolsBtnPing == null) {
                break missingId;
            }

            id = ResourceIds.id.toolsBtnTrace;
            MaterialButton toolsBtnTrace = ViewBindings.findChildViewById(rootView, id);
            if (toolsBtnTrace == null) {
                break missingId;
            }

            id = ResourceIds.id.toolsBtnWhois;
            MaterialButton toolsBtnWhois = ViewBindings.findChildViewById(rootView, id);
            if (toolsBtnWhois == null) {
                break missingId;
            }

            id = ResourceIds.id.toolsDnsBenchmarkCard;
            MaterialCardView toolsDnsBenchmarkCard = ViewBindings.findChildViewById(rootView, id);
            if (toolsDnsBenchmarkCard == null) {
                break missingId;
            }

            id = ResourceIds.id.toolsDnsBenchmarkResult;
            TextView toolsDnsBenchmarkResult = ViewBindings.findChildViewById(rootView, id);
            if (toolsDnsBenchmarkResult == null) {
                break missingId;
            }

            id = ResourceIds.id.toolsDnsBenchmarkRows;
            LinearLayout toolsDnsBenchmarkRows = ViewBindings.findChildViewById(rootView, id);
            if (toolsDnsBenchmarkRows == null) {
                break missingId;
            }

            id = ResourceIds.id.toolsDnsBenchmarkStatus;
            TextView toolsDnsBenchmarkStatus = ViewBindings.findChildViewById(rootView, id);
            if (toolsDnsBenchmarkStatus == null) {
                break missingId;
            }

            id = ResourceIds.id.toolsFairUseBannerCard;
            MaterialCardView toolsFairUseBannerCard = ViewBindings.findChildViewById(rootView, id);
            if (toolsFairUseBannerCard == null) {
                break missingId;
            }

            id = ResourceIds.id.toolsFairUseBannerText;
            TextView toolsFairUseBannerText = ViewBindings.findChildViewById(rootView, id);
            if (toolsFairUseBannerText == null) {
                break missingId;
            }

            id = ResourceIds.id.toolsHostInput;
            TextInputEditText toolsHostInput = ViewBindings.findChildViewById(rootView, id);
            if (toolsHostInput == null) {
                break missingId;
            }

            // Each tools entry is required just like the wifi entries; none is treated as
            // optional.
            id = ResourceIds.id.toolsNdt7Btn;
            MaterialButton toolsNdt7Btn = ViewBindings.findChildViewById(rootView, id);
            if (toolsNdt7Btn == null) {
                break missingId;
            }

            id = ResourceIds.id.toolsNdt7Card;
            MaterialCardView toolsNdt7Card = ViewBindings.findChildViewById(rootView, id);
            if (toolsNdt7Card == null) {
                break missingId;
            }

            id = ResourceIds.id.toolsNdt7Consent;
            CheckBox toolsNdt7Consent = ViewBindings.findChildViewById(rootView, id);
            if (toolsNdt7Consent == null) {
                break missingId;
            }

            id = ResourceIds.id.toolsNdt7Download;
            TextView toolsNdt7Download = ViewBindings.findChildViewById(rootView, id);
            if (toolsNdt7Download == null) {
                break missingId;
            }

            id = ResourceIds.id.toolsNdt7DownloadTile;
            LinearLayout toolsNdt7DownloadTile = ViewBindings.findChildViewById(rootView, id);
            if (toolsNdt7DownloadTile == null) {
                break missingId;
            }

            id = ResourceIds.id.toolsNdt7Latency;
            TextView toolsNdt7Latency = ViewBindings.findChildViewById(rootView, id);
            if (toolsNdt7Latency == null) {
                break missingId;
            }

            id = ResourceIds.id.toolsNdt7LatencyHint;
            TextView toolsNdt7LatencyHint = ViewBindings.findChildViewById(rootView, id);
            if (toolsNdt7LatencyHint == null) {
                break missingId;
            }

            id = ResourceIds.id.toolsNdt7Loss;
            TextView toolsNdt7Loss = ViewBindings.findChildViewById(rootView, id);
            if (toolsNdt7Loss == null) {
                break missingId;
            }

            id = ResourceIds.id.toolsNdt7LossHint;
            TextView toolsNdt7LossHint = ViewBindings.findChildViewById(rootView, id);
            if (toolsNdt7LossHint == null) {
                break missingId;
            }

            id = ResourceIds.id.toolsNdt7Phase;
            TextView toolsNdt7Phase = ViewBindings.findChildViewById(rootView, id);
            if (toolsNdt7Phase == null) {
                break missingId;
            }

            // The cast target here is the Material LinearProgressIndicator. A framework
            // ProgressBar placed at this id would pass the null check's prerequisite lookup but
            // fail this cast with ClassCastException.
            id = ResourceIds.id.toolsNdt7Progress;
            LinearProgressIndicator toolsNdt7Progress = ViewBindings.findChildViewById(rootView, id);
            if (toolsNdt7Progress == null) {
                break missingId;
            }

            id = ResourceIds.id.toolsNdt7ServerLine;
            TextView toolsNdt7ServerLine = ViewBindings.findChildViewById(rootView, id);
            if (toolsNdt7ServerLine == null) {
                break missingId;
            }

            id = ResourceIds.id.toolsNdt7Status;
            TextView toolsNdt7Status = ViewBindings.findChildViewById(rootView, id);
            if (toolsNdt7Status == null) {
                break missingId;
            }

            id = ResourceIds.id.toolsNdt7Upload;
            TextView toolsNdt7Upload = ViewBindings.findChildViewById(rootView, id);
            if (toolsNdt7Upload == null) {
                break missingId;
            }

            id = ResourceIds.id.toolsNdt7UploadTile;
            LinearLayout toolsNdt7UploadTile = ViewBindings.findChildViewById(rootView, id);
            if (toolsNdt7UploadTile == null) {
                break missingId;
            }

            id = ResourceIds.id.toolsOutput;
            TextView toolsOutput = ViewBindings.findChildViewById(rootView, id);
            if (toolsOutput == null) {
                break missingId;
            }

            id = ResourceIds.id.toolsSharePdfBtn;
            MaterialButton toolsSharePdfBtn = ViewBindings.findChildViewById(rootView, id);
            if (toolsSharePdfBtn == null) {
                break missingId;
            }

            id = ResourceIds.id.toolsTraceModeChipGroup;
            ChipGroup toolsTraceModeChipGroup = ViewBindings.findChildViewById(rootView, id);
            if (toolsTraceModeChipGroup == null) {
                break missingId;
            }

            // The two chips are checked after their group only because of name order; the order
            // implies no parent-child relation.
            id = ResourceIds.id.toolsTraceModeContinuous;
            Chip toolsTraceModeContinuous = ViewBindings.findChildViewById(rootView, id);
            if (toolsTraceModeContinuous == null) {
                break missingId;
            }

            id = ResourceIds.id.toolsTraceModeOnce;
            Chip toolsTraceModeOnce = ViewBindings.findChildViewById(rootView, id);
            if (toolsTraceModeOnce == null) {
                break missingId;
            }

            id = ResourceIds.id.wifi5gTip;
            LinearLayout wifi5gTip = ViewBindings.findChildViewById(rootView, id);
            if (wifi5gTip == null) {
                break missingId;
            }

            id = ResourceIds.id.wifi5gTipBody;
            TextView wifi5gTipBody = ViewBindings.findChildViewById(rootView, id);
            if (wifi5gTipBody == null) {
                break missingId;
            }

            // There is no cast on this line, because the field is typed as plain View. Only a null
            // result can make this check fail.
            id = ResourceIds.id.wifiBar1;
            View wifiBar1 = ViewBindings.findChildViewById(rootView, id);
            if (wifiBar1 == null) {
                break missingId;
            }

            id = ResourceIds.id.wifiBar2;
            View wifiBar2 = ViewBindings.findChildViewById(rootView, id);
            if (wifiBar2 == null) {
                break missingId;
            }

            id = ResourceIds.id.wifiBar3;
            View wifiBar3 = ViewBindings.findChildViewById(rootView, id);
            if (wifiBar3 == null) {
                break missingId;
            }

            id = ResourceIds.id.wifiBar4;
            View wifiBar4 = ViewBindings.findChildViewById(rootView, id);
            if (wifiBar4 == null) {
                break missingId;
            }

            id = ResourceIds.id.wifiBar5;
            View wifiBar5 = ViewBindings.findChildViewById(rootView, id);
            if (wifiBar5 == null) {
                break missingId;
            }

            id = ResourceIds.id.wifiBestChannelValue;
            TextView wifiBestChannelValue = ViewBindings.findChildViewById(rootView, id);
            if (wifiBestChannelValue == null) {
                break missingId;
            }

            // The chart checks cast to the chart classes themselves. A wrong widget type at these
            // ids fails with ClassCastException rather than the missing-view message.
            id = ResourceIds.id.wifiChartBarBandwidth;
            BarChart wifiChartBarBandwidth = ViewBindings.findChildViewById(rootView, id);
            if (wifiChartBarBandwidth == null) {
                break missingId;
            }

            id = ResourceIds.id.wifiChartBarChannel24;
            BarChart wifiChartBarChannel24 = ViewBindings.findChildViewById(rootView, id);
            if (wifiChartBarChannel24 == null) {
                break missingId;
            }

            id = ResourceIds.id.wifiChartBarChannel5;
            BarChart wifiChartBarChannel5 = ViewBindings.findChildViewById(rootView, id);
            if (wifiChartBarChannel5 == null) {
                break missingId;
            }

            id = ResourceIds.id.wifiChartBarNetworks;
            BarChart wifiChartBarNetworks = ViewBindings.findChildViewById(rootView, id);
            if (wifiChartBarNetworks == null) {
                break missingId;
            }

            id = ResourceIds.id.wifiChartLineRssi;
            LineChart wifiChartLineRssi = ViewBindings.findChildViewById(rootView, id);
            if (wifiChartLineRssi == null) {
                break missingId;
            }

            id = ResourceIds.id.wifiChartLineSpectrum;
            LineChart wifiChartLineSpectrum = ViewBindings.findChildViewById(rootView, id);
            if (wifiChartLineSpectrum == null) {
                break missingId;
            }

            id = ResourceIds.id.wifiChartPieBands;
            PieChart wifiChartPieBands = ViewBindings.findChildViewById(rootView, id);
            if (wifiChartPieBands == null) {
                break missingId;
            }

            id = ResourceIds.id.wifiConnectedBand;
            TextView wifiConnectedBand = ViewBindings.findChildViewById(rootView, id);
            if (wifiConnectedBand == null) {
                break missingId;
            }

            // Cast to FrameLayout, so any FrameLayout subclass at this id is accepted.
            id = ResourceIds.id.wifiConnectedCard;
            FrameLayout wifiConnectedCard = ViewBindings.findChildViewById(rootView, id);
            if (wifiConnectedCard == null) {
                break missingId;
            }

            id = ResourceIds.id.wifiConnectedChannel;
            TextView wifiConnectedChannel = ViewBindings.findChildViewById(rootView, id);
            if (wifiConnectedChannel == null) {
                break missingId;
            }

            id = ResourceIds.id.wifiConnectedIp;
            TextView wifiConnectedIp = ViewBindings.findChildViewById(rootView, id);
            if (wifiConnectedIp == null) {
                break missingId;
            }

            id = ResourceIds.id.wifiConnectedQuality;
            TextView wifiConnectedQuality = ViewBindings.findChildViewById(rootView, id);
            if (wifiConnectedQuality == null) {
                break missingId;
            }

            id = ResourceIds.id.wifiConnectedRssiVal;
            TextView wifiConnectedRssiVal = ViewBindings.findChildViewById(rootView, id);
            if (wifiConnectedRssiVal == null) {
                break missingId;
            }

            id = ResourceIds.id.wifiConnectedSsid;
            TextView wifiConnectedSsid = ViewBindings.findChildViewById(rootView, id);
            if (wifiConnectedSsid == null) {
                break missingId;
            }

            id = ResourceIds.id.wifiEmpty;
            TextView wifiEmpty = ViewBindings.findChildViewById(rootView, id);
            if (wifiEmpty == null) {
                break missingId;
            }

            id = ResourceIds.id.wifiFabScan;
            FloatingActionButton wifiFabScan = ViewBindings.findChildViewById(rootView, id);
            if (wifiFabScan == null) {
                break missingId;
            }

            id = ResourceIds.id.wifiHubChannel;
            LinearLayout wifiHubChannel = ViewBindings.findChildViewById(rootView, id);
            if (wifiHubChannel == null) {
                break missingId;
            }

            id = ResourceIds.id.wifiHubLatency;
            LinearLayout wifiHubLatency = ViewBindings.findChildViewById(rootView, id);
            if (wifiHubLatency == null) {
                break missingId;
            }

            id = ResourceIds.id.wifiHubPing;
            LinearLayout wifiHubPing = ViewBindings.findChildViewById(rootView, id);
            if (wifiHubPing == null) {
                break missingId;
            }

            id = ResourceIds.id.wifiHubScan;
            LinearLayout wifiHubScan = ViewBindings.findChildViewById(rootView, id);
            if (wifiHubScan == null) {
                break missingId;
            }

            id = ResourceIds.id.wifiHubSignal;
            LinearLayout wifiHubSignal = ViewBindings.findChildViewById(rootView, id);
            if (wifiHubSignal == null) {
                break missingId;
            }

            id = ResourceIds.id.wifiHubSpeed;
            LinearLayout wifiHubSpeed = ViewBindings.findChildViewById(rootView, id);
            if (wifiHubSpeed == null) {
                break missingId;
            }

            id = ResourceIds.id.wifiInsightBody;
            TextView wifiInsightBody = ViewBindings.findChildViewById(rootView, id);
            if (wifiInsightBody == null) {
                break missingId;
            }

            id = ResourceIds.id.wifiInsightRow;
            LinearLayout wifiInsightRow = ViewBindings.findChildViewById(rootView, id);
            if (wifiInsightRow == null) {
                break missingId;
            }

            id = ResourceIds.id.wifiInsightTitle;
            TextView wifiInsightTitle = ViewBindings.findChildViewById(rootView, id);
            if (wifiInsightTitle == null) {
                break missingId;
            }

            id = ResourceIds.id.wifiInterferenceValue;
            TextView wifiInterferenceValue = ViewBindings.findChildViewById(rootView, id);
            if (wifiInterferenceValue == null) {
                break missingId;
            }

            // Here the framework ProgressBar is the cast target, unlike the Material indicator
            // checked earlier.
            id = ResourceIds.id.wifiLanProgress;
            ProgressBar wifiLanProgress = ViewBindings.findChildViewById(rootView, id);
            if (wifiLanProgress == null) {
                break missingId;
            }

            id = ResourceIds.id.wifiLanRecycler;
            RecyclerView wifiLanRecycler = ViewBindings.findChildViewById(rootView, id);
            if (wifiLanRecycler == null) {
                break missingId;
            }

            id = ResourceIds.id.wifiLanScanBtn;
            MaterialButton wifiLanScanBtn = ViewBindings.findChildViewById(rootView, id);
            if (wifiLanScanBtn == null) {
                break missingId;
            }

            id = ResourceIds.id.wifiLanSliceHint;
            TextView wifiLanSliceHint = ViewBindings.findChildViewById(rootView, id);
            if (wifiLanSliceHint == null) {
                break missingId;
            }

            id = ResourceIds.id.wifiLanStatus;
            TextView wifiLanStatus = ViewBindings.findChildViewById(rootView, id);
            if (wifiLanStatus == null) {
                break missingId;
            }

            id = ResourceIds.id.wifiLanSubnet;
            TextView wifiLanSubnet = ViewBindings.findChildViewById(rootView, id);
            if (wifiLanSubnet == null) {
                break missingId;
            }

            // No cast, like the wifiBar lookups; any view class passes as long as it is non-null.
            id = ResourceIds.id.wifiLinkPulseDot;
            View wifiLinkPulseDot = ViewBindings.findChildViewById(rootView, id);
            if (wifiLinkPulseDot == null) {
                break missingId;
            }

            id = ResourceIds.id.wifiLinkStatusText;
            TextView wifiLinkStatusText = ViewBindings.findChildViewById(rootView, id);
            if (wifiLinkStatusText == null) {
                break missingId;
            }

            id = ResourceIds.id.wifiLoginRequiredBtn;
            MaterialButton wifiLoginRequiredBtn = ViewBindings.findChildViewById(rootView, id);
            if (wifiLoginRequiredBtn == null) {
                break missingId;
            }

            id = ResourceIds.id.wifiLoginRequiredOverlay;
            FrameLayout wifiLoginRequiredOverlay = ViewBindings.findChildViewById(rootView, id);
            if (wifiLoginRequiredOverlay == null) {
                break missingId;
            }

            id = ResourceIds.id.wifiMainTabs;
            TabLayout wifiMainTabs = ViewBindings.findChildViewById(rootView, id);
            if (wifiMainTabs == null) {
                break missingId;
            }

            id = ResourceIds.id.wifiMetricChannel;
            LinearLayout wifiMetricChannel = ViewBindings.findChildViewById(rootView, id);
            if (wifiMetricChannel == null) {
                break missingId;
            }

            id = ResourceIds.id.wifiMetricInterference;
            LinearLayout wifiMetricInterference = ViewBindings.findChildViewById(rootView, id);
            if (wifiMetricInterference == null) {
                break missingId;
            }

            id = ResourceIds.id.wifiMetricScore;
            LinearLayout wifiMetricScore = ViewBindings.findChildViewById(rootView, id);
            if (wifiMetricScore == null) {
                break missingId;
            }

            id = ResourceIds.id.wifiNetworkCount;
            TextView wifiNetworkCount = ViewBindings.findChildViewById(rootView, id);
            if (wifiNetworkCount == null) {
                break missingId;
            }

            id = ResourceIds.id.wifiNotConnected;
            TextView wifiNotConnected = ViewBindings.findChildViewById(rootView, id);
            if (wifiNotConnected == null) {
                break missingId;
            }

            id = ResourceIds.id.wifiOverviewMoreBtn;
            MaterialButton wifiOverviewMoreBtn = ViewBindings.findChildViewById(rootView, id);
            if (wifiOverviewMoreBtn == null) {
                break missingId;
            }

            id = ResourceIds.id.wifiOverviewReportBtn;
            MaterialButton wifiOverviewReportBtn = ViewBindings.findChildViewById(rootView, id);
            if (wifiOverviewReportBtn == null) {
                break missingId;
            }

            id = ResourceIds.id.wifiOverviewShareBtn;
            MaterialButton wifiOverviewShareBtn = ViewBindings.findChildViewById(rootView, id);
            if (wifiOverviewShareBtn == null) {
                break missingId;
            }

            id = ResourceIds.id.wifiPanelNetworks;
            LinearLayout wifiPanelNetworks = ViewBindings.findChildViewById(rootView, id);
            if (wifiPanelNetworks == null) {
                break missingId;
            }

            // The overview and tools panels are cast to NestedScrollView, while the networks and
            // scan panels are cast to LinearLayout. Each cast must match the layout's element
            // type.
            id = ResourceIds.id.wifiPanelOverview;
            NestedScrollView wifiPanelOverview = ViewBindings.findChildViewById(rootView, id);
            if (wifiPanelOverview == null) {
                break missingId;
            }

            id = ResourceIds.id.wifiPanelScan;
            LinearLayout wifiPanelScan = ViewBindings.findChildViewById(rootView, id);
            if (wifiPanelScan == null) {
                break missingId;
            }

            id = ResourceIds.id.wifiPanelTools;
            NestedScrollView wifiPanelTools = ViewBindings.findChildViewById(rootView, id);
            if (wifiPanelTools == null) {
                break missingId;
            }

            id = ResourceIds.id.wifiPermissionHint;
            TextView wifiPermissionHint = ViewBindings.findChildViewById(rootView, id);
            if (wifiPermissionHint == null) {
                break missingId;
            }

            id = ResourceIds.id.wifiRecycler;
            RecyclerView wifiRecycler = ViewBindings.findChildViewById(rootView, id);
            if (wifiRecycler == null) {
                break missingId;
            }

            id = ResourceIds.id.wifiScoreValue;
            TextView wifiScoreValue = ViewBindings.findChildViewById(rootView, id);
            if (wifiScoreValue == null) {
                break missingId;
            }

            // No cast is applied, so only presence is checked for this view.
            id = ResourceIds.id.wifiSignalBarFill;
            View wifiSignalBarFill = ViewBindings.findChildViewById(rootView, id);
            if (wifiSignalBarFill == null) {
                break missingId;
            }

            id = ResourceIds.id.wifiSignalBars;
            LinearLayout wifiSignalBars = ViewBindings.findChildViewById(rootView, id);
            if (wifiSignalBars == null) {
                break missingId;
            }

            id = ResourceIds.id.wifiSortHint;
            TextView wifiSortHint = ViewBindings.findChildViewById(rootView, id);
            if (wifiSortHint == null) {
                break missingId;
            }

            id = ResourceIds.id.wifiStatusIpLine;
            TextView wifiStatusIpLine = ViewBindings.findChildViewById(rootView, id);
            if (wifiStatusIpLine == null) {
                break missingId;
            }

            id = ResourceIds.id.wifiStatusMetaLine;
            TextView wifiStatusMetaLine = ViewBindings.findChildViewById(rootView, id);
            if (wifiStatusMetaLine == null) {
                break missingId;
            }

            id = ResourceIds.id.wifiSwipeRefresh;
            SwipeRefreshLayout wifiSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (wifiSwipeRefresh == null) {
                break missingId;
            }

            // The final check. Reaching the return below proves that every lookup in the block
            // produced a non-null view of its declared type.
            id = ResourceIds.id.wifiToolbar;
            MaterialToolbar wifiToolbar = ViewBindings.findChildViewById(rootView, id);
            if (wifiToolbar == null) {
                break missingId;
            }

            // The only successful exit from bind. The return sits inside the labelled block, so
            // the code after the block runs only when a break fired. The cast of rootView to
            // CoordinatorLayout happens only here, after all lookups, so a root of another type
            // throws ClassCastException even though every child view was found.
            return new FragmentWifiAnalyserBinding((CoordinatorLayout) rootView, toolsAurixMeta,
                    toolsAurixRawScroll, toolsAurixRawText, toolsAurixRawToggle, toolsAurixRecycler,
                    toolsAurixResultCard, toolsBtnDns, toolsBtnDnsBenchmark, toolsBtnPing,
                    toolsBtnTrace, toolsBtnWhois, toolsDnsBenchmarkCard, toolsDnsBenchmarkResult,
                    toolsDnsBenchmarkRows, toolsDnsBenchmarkStatus, toolsFairUseBannerCard,
                    toolsFairUseBannerText, toolsHostInput, toolsNdt7Btn, toolsNdt7Card,
                    toolsNdt7Consent, toolsNdt7Download, toolsNdt7DownloadTile, toolsNdt7Latency,
                    toolsNdt7LatencyHint, toolsNdt7Loss, toolsNdt7LossHint, toolsNdt7Phase,
                    toolsNdt7Progress, toolsNdt7ServerLine, toolsNdt7Status, toolsNdt7Upload,
                    toolsNdt7UploadTile, toolsOutput, toolsSharePdfBtn, toolsTraceModeChipGroup,
                    toolsTraceModeContinuous, toolsTraceModeOnce, wifi5gTip, wifi5gTipBody,
                    wifiBar1, wifiBar2, wifiBar3, wifiBar4, wifiBar5, wifiBestChannelValue,
                    wifiChartBarBandwidth, wifiChartBarChannel24, wifiChartBarChannel5,
                    wifiChartBarNetworks, wifiChartLineRssi, wifiChartLineSpectrum,
                    wifiChartPieBands, wifiConnectedBand, wifiConnectedCard, wifiConnectedChannel,
                    wifiConnectedIp, wifiConnectedQuality, wifiConnectedRssiVal, wifiConnectedSsid,
                    wifiEmpty, wifiFabScan, wifiHubChannel, wifiHubLatency, wifiHubPing, wifiHubScan,
                    wifiHubSignal, wifiHubSpeed, wifiInsightBody, wifiInsightRow, wifiInsightTitle,
                    wifiInterferenceValue, wifiLanProgress, wifiLanRecycler, wifiLanScanBtn,
                    wifiLanSliceHint, wifiLanStatus, wifiLanSubnet, wifiLinkPulseDot,
                    wifiLinkStatusText, wifiLoginRequiredBtn, wifiLoginRequiredOverlay, wifiMainTabs,
                    wifiMetricChannel, wifiMetricInterference, wifiMetricScore, wifiNetworkCount,
                    wifiNotConnected, wifiOverviewMoreBtn, wifiOverviewReportBtn,
                    wifiOverviewShareBtn, wifiPanelNetworks, wifiPanelOverview, wifiPanelScan,
                    wifiPanelTools, wifiPermissionHint, wifiRecycler, wifiScoreValue,
                    wifiSignalBarFill, wifiSignalBars, wifiSortHint, wifiStatusIpLine,
                    wifiStatusMetaLine, wifiSwipeRefresh, wifiToolbar);
        }
        // Turns the numeric id into its resource name, in Android's package:type/entry form, so
        // the message is readable. If the id is unknown to these resources, getResourceName throws
        // Resources.NotFoundException instead, and the exception below is never reached.
        String missingId = rootView.getResources().getResourceName(id);
        // Missing views are reported as NullPointerException with the resource name appended. For
        // example, a null lookup for wifiSortHint gives the fixed prefix followed by that id's
        // full resource name. Callers catching exceptions from bind or inflate should expect this
        // type, along with ClassCastException from a failed cast.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

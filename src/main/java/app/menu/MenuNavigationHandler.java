/*
 * Bundles many unrelated callback roles into one class: an integer tag chosen at construction
 * decides which role an instance plays, and one Object field holds the collaborator that role
 * works on. Some constructors take the tag directly, others fix it from the argument type or look
 * up a device or extension quirk as the collaborator. Only perform, onMenuItemSelected and
 * onMenuModeChange branch on the tag; the other methods that touch the held object cast it
 * straight to the type they need, so calling a method on an instance built for another role fails
 * with a ClassCastException. The largest path maps a tapped bottom-bar menu item to a destination
 * screen, an analytics event or an external action. Other methods build a scheduler configuration,
 * forward telemetry over a binder, route log messages by level, and store URL parameters together
 * with the time they were saved.
 */
package app.menu;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.DynamicRangeProfiles;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Range;
import android.util.Rational;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowInsetsController;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.d1_2;
import androidx.appcompat.widget.MenuItemHoverListener;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.viewpager2.widget.ViewPager2;
import androidx.work.impl.WorkDatabase;

import accessibility.ViewCommand;

import actionbar.ToolbarActionBar;
import actionbar.ValueBuilder;

import binder.BaseProxy;
import binder.ParcelHelper;

import app.drawer.BottomBarDelegate;

import br.com.ralratro.mobitsplaza.DestaquesActivity;
import br.com.ralratro.mobitsplaza.EstacionamentoActivity;
import br.com.ralratro.mobitsplaza.GuardarVagaActivity;
import br.com.ralratro.mobitsplaza.ListarCuponsActivity;
import br.com.ralratro.mobitsplaza.ListarEspetaculosActivity;
import br.com.ralratro.mobitsplaza.ListarEventosActivity;
import br.com.ralratro.mobitsplaza.ListarFavoritosActivity;
import br.com.ralratro.mobitsplaza.ListarFilmesActivity;
import br.com.ralratro.mobitsplaza.ListarLojasActivity;
import br.com.ralratro.mobitsplaza.ListarLojasAlimentacaoActivity;
import br.com.ralratro.mobitsplaza.ListarLojasAlimentacaoAreaExpansaoActivity;
import br.com.ralratro.mobitsplaza.ListarLojasAreaExpansaoActivity;
import br.com.ralratro.mobitsplaza.ListarMeusCuponsActivity;
import br.com.ralratro.mobitsplaza.ListarNoticiasActivity;
import br.com.ralratro.mobitsplaza.ListarPromocoesActivity;
import br.com.ralratro.mobitsplaza.ListarServicosDoShoppingActivity;
import br.com.ralratro.mobitsplaza.LoginFidelidadeActivity;
import br.com.ralratro.mobitsplaza.MenuActivity;
import br.com.ralratro.mobitsplaza.RalratroPlazaApplication;
import br.com.ralratro.mobitsplaza.ProgramaDeFidelidadeActivity;
import br.com.ralratro.mobitsplaza.QRCodeActivity;
import br.com.ralratro.mobitsplaza.ShoppingActivity;
import br.com.ralratro.mobitsplaza.SobreActivity;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import builders.ConfigBuilder;

import camera.ExposureState;

import characteristics.CameraCharacteristicsCompat;

import checks.Checks;

import client.ApiClient;
import client.BaseClient;
import client.TelemetryData;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.material.button.MaterialButtonToggleGroup;

import com.google.android.gms.tasks.Tasks;
import common.DateUtils;

import androidx.core.app.NavUtils;

import di.Provider;

import dynamicrange.DynamicRangesApi33;
import dynamicrange.DynamicRangesBase;

import extensions.ExtensionQuirk;
import extensions.ExtensionQuirks;

import factory.Factory;

import fontprovider.FontInfo;

import fontloading.StyleExtractor;

import insets.InsetsControllerApi30;
import insets.InsetsControllerLegacy;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;


import measurement.ErrorReporter;
import measurement.Flags;
import measurement.LogChannel;
import measurement.Logger;
import measurement.MeasurementService;
import measurement.Preferences;
import measurement.Scheduler;

import menuview.CascadingMenuInfo;
import menuview.CascadingMenuPopup;
import menuview.HoverRunnable;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuBuilder.Callback;
import androidx.appcompat.view.menu.MenuItemImpl;

import navigation.NavigationListener;

import org.json.JSONException;
import org.json.JSONObject;

import priority.Priority;

import profile.DiagnosticsCallback;

import quirks.CaptureQuirk;
import quirks.DeviceQuirks;
import quirks.PreviewQuirk;

import remote.RemoteCall;

import scheduling.ConfigValue;
import scheduling.Flag;
import scheduling.SchedulerConfig;

import selection.SelectionCallback;

import sessao.SessaoUtil;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.TaskCompletionSource;

import telemetry.TelemetryClientImpl;
import telemetry.TelemetryService;

import time.Clock;

import app.ui2.BaseActivity;
import app.ui2.AppUtils;

import viewpager.PageAccessibilityProvider;

/**
 * Shared callback implementation; {@code disposalResult} selects which behaviour an instance provides
 * and {@code releasedFrame} holds the object it works on.
 */
public class MenuNavigationHandler
	implements Callback,
		MenuItemHoverListener,
		d1_2,
		ExposureState,
		ViewCommand,
		StyleExtractor,
		SelectionCallback,
		NavigationListener,
		Factory,
		RemoteCall,
		SuccessContinuation,
		DiagnosticsCallback {

	/**
	 * Role tag. perform, onMenuItemSelected and onMenuModeChange branch on it, and several
	 * constructors below assign a fixed value for their argument type.
	 */
	public int disposalResult;
	/**
	 * Collaborator for the current role; its runtime type must match whatever the called method
	 * casts it to, or that method throws.
	 */
	public Object releasedFrame;

	/**
	 * General form: the caller pairs a tag with the object it expects that role's methods to cast.
	 */
	public MenuNavigationHandler(int i, Object obj) {
		this.disposalResult = i;
		this.releasedFrame = obj;
	}

	/**
	 * A work database is always stored under tag 19.
	 */
	public MenuNavigationHandler(WorkDatabase database) {
		this.disposalResult = 19;
		this.releasedFrame = database;
	}

	/**
	 * A class loader is always stored under tag 18.
	 */
	public MenuNavigationHandler(ClassLoader loader) {
		this.disposalResult = 18;
		this.releasedFrame = loader;
	}

	/**
	 * Only the tag is given and the held object is derived from it: 6 takes the preview quirk, 9
	 * the extension quirk, 24 leaves the object null, and any other value takes the capture quirk
	 * from DeviceQuirks.
	 */
	public MenuNavigationHandler(int mode) {
		this.disposalResult = mode;
		if (mode != 6) {
			if (mode != 9) {
				if (mode != 24) {
					this.releasedFrame = (CaptureQuirk) DeviceQuirks.get(CaptureQuirk.class);
					return;
				}
				return;
			}
			this.releasedFrame = (ExtensionQuirk) ExtensionQuirks.get(ExtensionQuirk.class);
			return;
		}
		this.releasedFrame = (PreviewQuirk) DeviceQuirks.get(PreviewQuirk.class);
	}

	/**
	 * Chooses the insets wrapper by platform level, both under tag 13: API 30 and above gets the
	 * API 30 variant built from the view, anything older gets the legacy variant.
	 */
	public MenuNavigationHandler(View view) {
		this.disposalResult = 13;
		if (Build.VERSION.SDK_INT >= 30) {
			this.releasedFrame = new InsetsControllerApi30(view);
		} else {
			this.releasedFrame = new InsetsControllerLegacy(view);
		}
	}

	/**
	 * Same tag 13, but wraps an existing controller directly; WindowInsetsController exists only
	 * from API 30, so there is no legacy branch here.
	 */
	public MenuNavigationHandler(WindowInsetsController controller) {
		this.disposalResult = 13;
		this.releasedFrame = new InsetsControllerApi30(controller);
	}

	/**
	 * A toggle group is stored under tag 28.
	 */
	public MenuNavigationHandler(MaterialButtonToggleGroup group) {
		this(28, group);
	}

	/**
	 * Returns the camera's dynamic-range view. On API 33 and above with a non-null profiles value,
	 * the profiles are wrapped under tag 4. In every other case, including a camera that reports
	 * no profiles, the shared base instance from DynamicRangesBase is returned instead.
	 */
	public static MenuNavigationHandler fromCameraCharacteristics(CameraCharacteristicsCompat characteristics) {
		int sdkInt = Build.VERSION.SDK_INT;
		MenuNavigationHandler result = null;
		if (sdkInt >= 33) {
			DynamicRangeProfiles profiles = (DynamicRangeProfiles) characteristics
					.get(CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES);
			if (profiles != null) {
				// The state check repeats the outer level test, so inside this block it cannot
				// fail; it keeps the wrapper's own API requirement explicit.
				Checks.checkState("DynamicRangeProfiles can only be converted to DynamicRangesCompat on API 33 or higher.",
						sdkInt >= 33);
				result = new MenuNavigationHandler(4, new DynamicRangesApi33(profiles));
			}
		}
		return result == null ? DynamicRangesBase.COMPAT_INSTANCE : result;
	}

	/**
	 * Selection and reselection callbacks are accepted and ignored.
	 */
	@Override
	public void onSelected(int i) {
	}

	/**
	 * Returns an empty 0..0 range whatever the role.
	 */
	@Override
	public final Range zeroRange() {
		return new Range(0, 0);
	}

	/**
	 * Tag 15 treats the held object as a drawer layout and closes the given drawer view with
	 * animation, returning true, only when that drawer is open and its lock mode is not 2;
	 * otherwise it returns false. Every other tag treats the argument as a ViewPager2 and the held
	 * object as a page accessibility provider, and advances by one page.
	 */
	@Override
	public final boolean perform(View view) {
		int mode = this.disposalResult;
		boolean performed = true;
		switch (mode) {
			case 15: {
				if (((DrawerLayout) this.releasedFrame).isDrawerOpen(view) && ((DrawerLayout) this.releasedFrame).getDrawerLockMode(view) != 2) {
					((DrawerLayout) this.releasedFrame).closeDrawer(view, true);
				} else {
					performed = false;
				}
				return performed;
			}
			default: {
				// The next index comes from the pager passed in, but the move is applied to the
				// provider's own pager; e.g. current item 3 requests item 4, with a smooth scroll.
				ViewPager2 pager = (ViewPager2) view;
				PageAccessibilityProvider provider = (PageAccessibilityProvider) this.releasedFrame;
				int nextItem = pager.getCurrentItem() + 1;
				ViewPager2 providerPager = provider.viewPager;
				// When user input is disabled nothing moves, yet the method still returns true.
				if (providerPager.isUserInputEnabled()) {
					providerPager.setCurrentItem(nextItem, true);
				}
				return true;
			}
		}
	}

	/**
	 * Tag 1 reports every item as unhandled. Other tags use the held bottom-bar delegate: tapping
	 * the item that is already selected returns true without navigating, while any other item runs
	 * its navigation or action and returns false. A null delegate also returns false.
	 */
	@Override
	public final boolean onMenuItemSelected(MenuBuilder targetMenu, MenuItem menuItem) {
		int mode = this.disposalResult;
		boolean handled = false;
		switch (mode) {
			case 1:
				return false;
			default: {
				BottomBarDelegate helper = (BottomBarDelegate) this.releasedFrame;
				if (helper != null) {
					BaseActivity activity = (BaseActivity) helper.activity;
					int navigated;
					// A selectedIndex below zero means no current item, so every tap goes on to
					// navigation.
					if (helper.selectedIndex >= 0
							&& helper.navigationView.getMenu().getItem(helper.selectedIndex).getItemId()
							== menuItem.getItemId()) {
						// the item already shown was tapped again
						navigated = 0;
					} else {
						new Intent();
						int itemId = menuItem.getItemId();
						// Two labelled blocks steer the flow. break resolved leaves with an intent
						// ready to start; break navigate skips starting anything and is used by
						// the map, social, site and up-navigation branches.
						navigate: {
							Intent intent;
							resolved: {
								// Menu ids are looked up by resource name at runtime;
								// getIdentifier yields 0 for a name that doesn't exist, so such a
								// branch matches only an item whose id is 0. Each target class is
								// the runtime class of whatever the application's screen registry
								// resolves.
								if (itemId == activity.getResources()
										.getIdentifier("menu_lojas", "id", activity.getPackageName())) {
									intent = new Intent(activity,
											RalratroPlazaApplication.screenRegistry.resolve(ListarLojasActivity.class).getClass());
								} else if (itemId == activity.getResources()
										.getIdentifier("menu_lojas_expansao", "id", activity.getPackageName())) {
									intent = new Intent(activity,
											RalratroPlazaApplication.screenRegistry.resolve(ListarLojasAreaExpansaoActivity.class)
											.getClass());
									// The expansion-area lists reuse a list screen and pass the
									// area label as the "area" extra.
									intent.putExtra("area", activity.getString(R.string.area_loja_expansao));
								} else if (itemId == activity.getResources()
										.getIdentifier("menu_alimentacao", "id", activity.getPackageName())) {
									intent = new Intent(activity,
											RalratroPlazaApplication.screenRegistry.resolve(ListarLojasAlimentacaoActivity.class)
											.getClass());
								} else if (itemId == activity.getResources()
										.getIdentifier("menu_alimentacao_expansao", "id", activity.getPackageName())) {
									intent = new Intent(activity,
											RalratroPlazaApplication.screenRegistry
											.resolve(ListarLojasAlimentacaoAreaExpansaoActivity.class).getClass());
									intent.putExtra("area", activity.getString(R.string.area_alimentacao_expansao));
								} else if (itemId == activity.getResources()
										.getIdentifier("menu_fidelidade", "id", activity.getPackageName())) {
									// The stored client profile is JSON under "cliente_objeto";
									// missing or unparsable data falls back to an empty object, so
									// the checks below still run.
									SharedPreferences sharedPreferences = activity.getSharedPreferences("cliente", 0);
									JSONObject cliente;
									try {
										cliente = new JSONObject(sharedPreferences.getString("cliente_objeto", ""));
									} catch (JSONException e) {
										cliente = new JSONObject();
									}
									// logged-in clients with a loyalty modality go straight to the program
									if (!SessaoUtil.getSessionToken(activity).equalsIgnoreCase("")) {
										String modalidade;
										try {
											if (!cliente.isNull("codigo_modalidade")) {
												modalidade = cliente.getString("codigo_modalidade");
											} else {
												modalidade = "";
											}
										} catch (JSONException e) {
											modalidade = "";
										}
										if (!modalidade.equalsIgnoreCase("")) {
											intent = new Intent(activity,
													RalratroPlazaApplication.screenRegistry
													.resolve(ProgramaDeFidelidadeActivity.class).getClass());
											break resolved;
										}
									}
									// Every other case reaches the loyalty login screen: no
									// session token, or a null, missing or empty
									// codigo_modalidade.
									intent = new Intent(activity,
											RalratroPlazaApplication.screenRegistry.resolve(LoginFidelidadeActivity.class)
											.getClass());
								} else if (itemId == activity.getResources()
										.getIdentifier("menu_filmes", "id", activity.getPackageName())) {
									intent = new Intent(activity,
											RalratroPlazaApplication.screenRegistry.resolve(ListarFilmesActivity.class).getClass());
								} else if (itemId == activity.getResources()
										.getIdentifier("menu_espetaculos", "id", activity.getPackageName())) {
									intent = new Intent(activity,
											RalratroPlazaApplication.screenRegistry.resolve(ListarEspetaculosActivity.class)
											.getClass());
								} else if (itemId == activity.getResources()
										.getIdentifier("menu_estacionamento", "id", activity.getPackageName())) {
									intent = new Intent(activity,
											RalratroPlazaApplication.screenRegistry.resolve(EstacionamentoActivity.class)
											.getClass());
								} else if (itemId == activity.getResources()
										.getIdentifier("menu_guardar_vaga", "id", activity.getPackageName())) {
									intent = new Intent(activity,
											RalratroPlazaApplication.screenRegistry.resolve(GuardarVagaActivity.class).getClass());
								} else if (itemId == activity.getResources()
										.getIdentifier("menu_shopping", "id", activity.getPackageName())) {
									intent = new Intent(activity,
											RalratroPlazaApplication.screenRegistry.resolve(ShoppingActivity.class).getClass());
								} else if (itemId == activity.getResources()
										.getIdentifier("menu_servicos_shopping", "id", activity.getPackageName())) {
									intent = new Intent(activity,
											RalratroPlazaApplication.screenRegistry
											.resolve(ListarServicosDoShoppingActivity.class).getClass());
								} else if (itemId == activity.getResources()
										.getIdentifier("menu_planta", "id", activity.getPackageName())) {
									// The floor-plan intent is built by a helper instead of naming
									// a screen class here.
									intent = AppUtils.buildPlantaIntent(activity);
								} else if (itemId == activity.getResources()
										.getIdentifier("menu_como_chegar", "id", activity.getPackageName())) {
									// Coordinates come from string resources and are parsed with
									// parseDouble, which throws NumberFormatException on a
									// malformed value. The map opens from the current screen, so
									// no intent is started and that screen is not finished.
									double latitude = Double.parseDouble(activity.getResources()
											.getString(R.string.latitude_shopping));
									double longitude = Double.parseDouble(activity.getResources()
											.getString(R.string.longitude_shopping));
									activity.openMap(latitude, longitude, activity.getString(R.string.endereco_shopping));
									break navigate;
								} else if (itemId == activity.getResources()
										.getIdentifier("menu_eventos", "id", activity.getPackageName())) {
									intent = new Intent(activity,
											RalratroPlazaApplication.screenRegistry.resolve(ListarEventosActivity.class).getClass());
								} else if (itemId == activity.getResources()
										.getIdentifier("menu_promocoes", "id", activity.getPackageName())) {
									intent = new Intent(activity,
											RalratroPlazaApplication.screenRegistry.resolve(ListarPromocoesActivity.class)
											.getClass());
								} else if (itemId == activity.getResources()
										.getIdentifier("menu_noticias", "id", activity.getPackageName())) {
									intent = new Intent(activity,
											RalratroPlazaApplication.screenRegistry.resolve(ListarNoticiasActivity.class)
											.getClass());
								} else if (itemId == activity.getResources()
										.getIdentifier("menu_favoritos", "id", activity.getPackageName())) {
									intent = new Intent(activity,
											RalratroPlazaApplication.screenRegistry.resolve(ListarFavoritosActivity.class)
											.getClass());
								} else if (itemId == activity.getResources()
										.getIdentifier("menu_meus_cupons", "id", activity.getPackageName())) {
									intent = new Intent(activity,
											RalratroPlazaApplication.screenRegistry.resolve(ListarMeusCuponsActivity.class)
											.getClass());
								} else if (itemId == activity.getResources()
										.getIdentifier("menu_cupons", "id", activity.getPackageName())) {
									intent = new Intent(activity,
											RalratroPlazaApplication.screenRegistry.resolve(ListarCuponsActivity.class).getClass());
								} else if (itemId == activity.getResources()
										.getIdentifier("menu_facebook", "id", activity.getPackageName())) {
									// The social branches differ only in the string resource and
									// the opener called. Each passes one bundle through c_2.q
									// twice, logs it as "abrir_aplicativo", then opens the app and
									// leaves the current screen in place.
									Bundle bundle = new Bundle();
									io.flutter.plugins.camerax.c_2.q(activity, R.string.ga_tela_inicial, bundle, "categoria");
									io.flutter.plugins.camerax.c_2.q(activity, R.string.ga_facebook, bundle, "aplicativo");
									activity.analytics.logEvent(bundle, "abrir_aplicativo");
									activity.openFacebook();
									break navigate;
								} else if (itemId == activity.getResources()
										.getIdentifier("menu_instagram", "id", activity.getPackageName())) {
									Bundle bundle = new Bundle();
									io.flutter.plugins.camerax.c_2.q(activity, R.string.ga_tela_inicial, bundle, "categoria");
									io.flutter.plugins.camerax.c_2.q(activity, R.string.ga_instagram, bundle, "aplicativo");
									activity.analytics.logEvent(bundle, "abrir_aplicativo");
									activity.openInstagram();
									break navigate;
								} else if (itemId == activity.getResources()
										.getIdentifier("menu_twitter", "id", activity.getPackageName())) {
									Bundle bundle = new Bundle();
									io.flutter.plugins.camerax.c_2.q(activity, R.string.ga_tela_inicial, bundle, "categoria");
									io.flutter.plugins.camerax.c_2.q(activity, R.string.ga_twitter, bundle, "aplicativo");
									activity.analytics.logEvent(bundle, "abrir_aplicativo");
									activity.openTwitter();
									break navigate;
								} else if (itemId == activity.getResources()
										.getIdentifier("menu_youtube", "id", activity.getPackageName())) {
									Bundle bundle = new Bundle();
									io.flutter.plugins.camerax.c_2.q(activity, R.string.ga_tela_inicial, bundle, "categoria");
									io.flutter.plugins.camerax.c_2.q(activity, R.string.ga_youtube, bundle, "aplicativo");
									activity.analytics.logEvent(bundle, "abrir_aplicativo");
									activity.openYoutube();
									break navigate;
								} else if (itemId == activity.getResources()
										.getIdentifier("menu_site", "id", activity.getPackageName())) {
									Bundle bundle = new Bundle();
									io.flutter.plugins.camerax.c_2.q(activity, R.string.ga_tela_inicial, bundle, "categoria");
									io.flutter.plugins.camerax.c_2.q(activity, R.string.ga_site, bundle, "item_nome");
									// The boolean resource is read through the application
									// context. When it is true a toast shows the URL; otherwise an
									// alert shows the URL and the menu title. The branch also
									// picks which ga_sucesso string goes into the bundle, which is
									// then logged as "abrir_navegador".
									if (RalratroPlazaApplication.appContext.getResources().getBoolean(R.bool.site_url_externo)) {
										activity.showToast(activity.getString(R.string.site_url));
										io.flutter.plugins.camerax.c_2.q(activity, R.string.ga_sucesso_nao, bundle, "mini_browser");
									} else {
										io.flutter.plugins.camerax.c_2.q(activity, R.string.ga_sucesso_sim, bundle, "mini_browser");
										activity.showAlert(activity.getString(R.string.site_url),
												activity.getString(R.string.menu_site));
									}
									activity.analytics.logEvent(bundle, "abrir_navegador");
									break navigate;
								} else if (itemId == activity.getResources()
										.getIdentifier("menu_site_2", "id", activity.getPackageName())) {
									Bundle bundle = new Bundle();
									io.flutter.plugins.camerax.c_2.q(activity, R.string.ga_tela_inicial, bundle, "categoria");
									io.flutter.plugins.camerax.c_2.q(activity, R.string.ga_site2, bundle, "item_nome");
									// Same pattern as the first site item, with its own URL,
									// title, boolean resource and analytics strings.
									if (RalratroPlazaApplication.appContext.getResources().getBoolean(R.bool.site_url_2_externo)) {
										io.flutter.plugins.camerax.c_2.q(activity, R.string.ga_sucesso_nao, bundle, "mini_browser");
										activity.showToast(activity.getString(R.string.site_url_2));
									} else {
										io.flutter.plugins.camerax.c_2.q(activity, R.string.ga_sucesso_sim, bundle, "mini_browser");
										activity.showAlert(activity.getString(R.string.site_url_2),
												activity.getString(R.string.menu_site_2));
									}
									activity.analytics.logEvent(bundle, "abrir_navegador");
									break navigate;
								} else if (itemId == activity.getResources()
										.getIdentifier("menu_qrcode", "id", activity.getPackageName())) {
									intent = new Intent(activity,
											RalratroPlazaApplication.screenRegistry.resolve(QRCodeActivity.class).getClass());
								} else if (itemId == activity.getResources()
										.getIdentifier("menu_sobre", "id", activity.getPackageName())) {
									intent = new Intent(activity,
											RalratroPlazaApplication.screenRegistry.resolve(SobreActivity.class).getClass());
								} else if (itemId == activity.getResources()
										.getIdentifier("menu_menu", "id", activity.getPackageName())) {
									intent = new Intent(activity,
											RalratroPlazaApplication.screenRegistry.resolve(MenuActivity.class).getClass());
								} else {
									// unknown item: go back up to the parent screen
									Intent parentIntent = NavUtils.getParentActivityIntent(activity);
									// With no declared parent the tap does nothing. Either way no
									// intent is started and the handler still returns false.
									if (parentIntent != null) {
										parentIntent.setFlags(603979776);
										activity.navigateUpTo(parentIntent);
									}
									break navigate;
								}
							}
							// Reached only through break resolved or a branch that assigned an
							// intent.
							activity.startActivity(intent);
							// A DestaquesActivity is never finished here, whatever the target. Any
							// other screen is finished unless the target's resolved theme is the
							// dialog style.
							Context context = activity;
							// dialog-themed screens keep the current one underneath
							if (!(context instanceof DestaquesActivity)
									&& intent.resolveActivityInfo(context.getPackageManager(), 129).theme
									!= R.style.Theme_Mobitsplaza_Dialog_ActionBar) {
								activity.finish();
							}
						}
						// Every path past the same-item check counts as navigated, including
						// branches that only logged or did nothing, so all of them return false.
						navigated = 1;
					}
					if (navigated == 0) {
						handled = true;
					}
				}
				return handled;
			}
		}
	}

	/**
	 * Reads the weight of a FontInfo, whatever the role.
	 */
	@Override
	public final int getHeightValue(Object obj) {
		return ((FontInfo) obj).weight;
	}

	/**
	 * Reads the italic flag of a FontInfo, whatever the role.
	 */
	@Override
	public final boolean isItalic(Object obj) {
		return ((FontInfo) obj).italic;
	}

	@Override
	public void onReselected(int i) {
	}

	/**
	 * Builds a scheduler configuration with one entry per priority, using the clock from the held
	 * provider. DEFAULT gets delta 30000 ms (30 s), HIGHEST 1000 ms (1 s) and VERY_LOW 86400000 ms
	 * (24 h). All three share a 24 h maximum delay, and only VERY_LOW carries flags.
	 */
	@Override
	public final Object get() {
		Clock clock = (Clock) ((Provider) this.releasedFrame).get();
		ConfigBuilder builder = new ConfigBuilder(11, null);
		Priority defaultPriority = Priority.DEFAULT;
		ValueBuilder defaultValue = new ValueBuilder(29);
		Set defaultFlags = Collections.emptySet();
		if (defaultFlags == null) {
			throw new NullPointerException("Null flags");
		}
		defaultValue.flags = defaultFlags;
		defaultValue.delta = 30000L;
		defaultValue.maxAllowedDelay = 86400000L;
		ConfigValue defaultConfig = defaultValue.build();
		((Map) builder.values).put(defaultPriority, defaultConfig);
		Priority highestPriority = Priority.HIGHEST;
		ValueBuilder highestValue = new ValueBuilder(29);
		Set highestFlags = Collections.emptySet();
		if (highestFlags == null) {
			throw new NullPointerException("Null flags");
		}
		highestValue.flags = highestFlags;
		highestValue.delta = 1000L;
		highestValue.maxAllowedDelay = 86400000L;
		ConfigValue highestConfig = highestValue.build();
		((Map) builder.values).put(highestPriority, highestConfig);
		Priority veryLowPriority = Priority.VERY_LOW;
		ValueBuilder veryLowValue = new ValueBuilder(29);
		Set emptyFlags = Collections.emptySet();
		if (emptyFlags == null) {
			throw new NullPointerException("Null flags");
		}
		veryLowValue.flags = emptyFlags;
		veryLowValue.delta = 86400000L;
		veryLowValue.maxAllowedDelay = 86400000L;
		// VERY_LOW first gets the empty set; it is then replaced by an unmodifiable set holding
		// both the unmetered-network and device-idle flags.
		Flag[] veryLowFlagList = {Flag.NETWORK_UNMETERED, Flag.DEVICE_IDLE};
		Set veryLowFlags = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(veryLowFlagList)));
		if (veryLowFlags == null) {
			throw new NullPointerException("Null flags");
		}
		veryLowValue.flags = veryLowFlags;
		ConfigValue veryLowConfig = veryLowValue.build();
		((Map) builder.values).put(veryLowPriority, veryLowConfig);
		builder.clock = clock;
		// The clock is stored before the null check, so a null from the provider still fails here
		// and no config is returned.
		if (clock == null) {
			throw new NullPointerException("missing required property: clock");
		}
		// Only three priorities are put above, so if Priority has more constants this throws until
		// each one gets an entry here.
		if (((Map) builder.values).keySet().size() < Priority.values().length) {
			throw new IllegalStateException("Not all priorities have been configured");
		}
		// The filled map goes to the config and the builder gets a fresh one, so later puts on the
		// builder don't reach the returned config.
		Map values = (Map) builder.values;
		builder.values = new HashMap<>();
		Clock builderClock = (Clock) builder.clock;
		return new SchedulerConfig(builderClock, values);
	}

	/**
	 * Ignores the incoming result and reads the held AtomicReference at call time. A non-null
	 * value becomes a successful task; an empty reference becomes a failed task with an
	 * internal-error ApiException.
	 */
	@Override
	public final Task then(Object result) {
		AtomicReference atomicReference = (AtomicReference) this.releasedFrame;
		return atomicReference.get() != null ? Tasks.forResult(atomicReference.get()) : Tasks.forException(new ApiException(Status.RESULT_INTERNAL_ERROR));
	}

	/**
	 * Returns a zero step whatever the role.
	 */
	@Override
	public final Rational zeroStep() {
		return Rational.ZERO;
	}

	/**
	 * Cancels every pending hover callback first, then looks for the hovered menu among those
	 * showing. If it isn't showing, nothing is scheduled. Otherwise the menu after it, or null
	 * when it is the last one, goes into a delayed runnable.
	 */
	@Override
	public final void onItemHoverEnter(MenuBuilder targetMenu, MenuItem listener) {
		Handler handler = ((CascadingMenuPopup) this.releasedFrame).subMenuHoverHandler;
		handler.removeCallbacksAndMessages(null);
		int size = ((CascadingMenuPopup) this.releasedFrame).showingMenus.size();
		int i = 0;
		while (true) {
			if (i >= size) {
				i = -1;
				break;
			}
			if (targetMenu == ((CascadingMenuInfo) ((CascadingMenuPopup) this.releasedFrame).showingMenus.get(i)).menu) {
				break;
			}
			i++;
		}
		if (i == -1) {
			return;
		}
		// For example, with three menus showing and the hovered one at index 1, the menu at index
		// 2 is passed; hovering the one at index 2 passes null.
		i++;
		CascadingMenuInfo nextInfo = i < ((CascadingMenuPopup) this.releasedFrame).showingMenus.size()
				? (CascadingMenuInfo) ((CascadingMenuPopup) this.releasedFrame).showingMenus.get(i)
				: null;
		HoverRunnable hoverRunnable = new HoverRunnable(this, nextInfo, listener, targetMenu, 0);
		// The runnable fires 200 ms after the hover. It is posted with targetMenu as its token so
		// that onItemHoverExit can cancel it by that token.
		long uptime = SystemClock.uptimeMillis() + 200L;
		((CascadingMenuPopup) this.releasedFrame).subMenuHoverHandler.postAtTime(hoverRunnable, targetMenu, uptime);
	}

	/**
	 * Sends the held telemetry data to the client's service with transaction code 1 and no reply
	 * parcel. It completes the task with null only after transact returns; any failure is rethrown
	 * unchecked instead of failing the task.
	 */
	@Override
	public final void accept(ApiClient apiClient, Object taskSource) {
		try {
			BaseClient client = (TelemetryClientImpl) apiClient;
			TaskCompletionSource completionSource = (TaskCompletionSource) taskSource;
			BaseProxy service = (TelemetryService) client.getService();
			TelemetryData data = (TelemetryData) this.releasedFrame;
			Parcel parcel = Parcel.obtain();
			// The interface token has to come first so the receiving side can check the descriptor
			// before reading the data.
			parcel.writeInterfaceToken(service.descriptor);
			ParcelHelper.writeParcelable(parcel, data);
			try {
				service.remote.transact(1, parcel, null, 1);
			} finally {
				// The parcel is recycled even when transact throws, so it is never leaked back to
				// the pool half-used.
				parcel.recycle();
			}
			// If transact throws, this line is never reached and the task stays incomplete.
			completionSource.setResult(null);
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Removes only the callbacks posted with this menu as token, which cancels that menu's pending
	 * delayed runnable from onItemHoverEnter and leaves the others alone.
	 */
	@Override
	public final void onItemHoverExit(MenuBuilder targetMenu, MenuItem menuItem) {
		((CascadingMenuPopup) this.releasedFrame).subMenuHoverHandler.removeCallbacksAndMessages(targetMenu);
	}

	/**
	 * Nothing to reset for any role.
	 */
	@Override
	public final void onReset() {
	}

	/**
	 * Only tag 1 reacts. If the menu view reached through decorToolbar exists and is showing its
	 * overflow, the window callback is told panel 108 closed. Otherwise the panel is prepared, and
	 * it is reported as opened only if preparation returns true.
	 */
	@Override
	public final void onMenuModeChange(MenuBuilder targetMenu) {
		switch (this.disposalResult) {
			case 1: {
				ActionMenuView menuView = ((ToolbarActionBar) this.releasedFrame).decorToolbar.a.z;
				boolean overflowShowing;
				if (menuView != null) {
					overflowShowing = menuView.isOverflowMenuShowing();
				} else {
					overflowShowing = false;
				}
				if (overflowShowing) {
					((ToolbarActionBar) this.releasedFrame).windowCallback.onPanelClosed(108, targetMenu);
				} else if (((ToolbarActionBar) this.releasedFrame).windowCallback.onPreparePanel(0, null, targetMenu)) {
					((ToolbarActionBar) this.releasedFrame).windowCallback.onMenuOpened(108, targetMenu);
				}
				return;
			}
			default:
				return;
		}
	}

	/**
	 * Passes the result to the shared diagnostics in DateUtils first, then stores the code as the
	 * held receiver's result code.
	 */
	@Override
	public final void setResult(int i, Object obj) {
		DateUtils.diagnostics.setResult(i, obj);
		((ProfileInstallReceiver) this.releasedFrame).setResultCode(i);
	}

	/**
	 * Picks a channel from level: 1 debug, 2 error, 4 verbose, 5 warning, anything else info. For
	 * error and warning, service=true picks the service variant, then local=false picks the local
	 * variant, else the plain one. The logger is initialized before each read.
	 */
	public final void logMessage(int level, String message, List args, boolean service, boolean local) {
		int index = level - 1;
		LogChannel channel;
		if (index != 0) {
			if (index != 1) {
				if (index != 3) {
					if (index != 4) {
						Logger logger = ((MeasurementService) ((ErrorReporter) this.releasedFrame).service).logger;
						MeasurementService.ensureInitialized(logger);
						channel = logger.info;
					} else if (service) {
						Logger logger = ((MeasurementService) ((ErrorReporter) this.releasedFrame).service).logger;
						MeasurementService.ensureInitialized(logger);
						channel = logger.warningService;
					} else if (!local) {
						Logger logger = ((MeasurementService) ((ErrorReporter) this.releasedFrame).service).logger;
						MeasurementService.ensureInitialized(logger);
						channel = logger.warningLocal;
					} else {
						Logger logger = ((MeasurementService) ((ErrorReporter) this.releasedFrame).service).logger;
						MeasurementService.ensureInitialized(logger);
						channel = logger.warning;
					}
				} else {
					Logger logger = ((MeasurementService) ((ErrorReporter) this.releasedFrame).service).logger;
					MeasurementService.ensureInitialized(logger);
					channel = logger.verbose;
				}
			} else if (service) {
				Logger logger = ((MeasurementService) ((ErrorReporter) this.releasedFrame).service).logger;
				MeasurementService.ensureInitialized(logger);
				channel = logger.errorService;
			} else if (!local) {
				Logger logger = ((MeasurementService) ((ErrorReporter) this.releasedFrame).service).logger;
				MeasurementService.ensureInitialized(logger);
				channel = logger.errorLocal;
			} else {
				Logger logger = ((MeasurementService) ((ErrorReporter) this.releasedFrame).service).logger;
				MeasurementService.ensureInitialized(logger);
				channel = logger.error;
			}
		} else {
			Logger logger = ((MeasurementService) ((ErrorReporter) this.releasedFrame).service).logger;
			MeasurementService.ensureInitialized(logger);
			channel = logger.debug;
		}
		// Dispatch by argument count: 1, 2 or 3 arguments use the matching overload. Any other
		// count, including 0 or more than 3, logs only the message and drops the arguments.
		int size = args.size();
		if (size != 1) {
			if (size != 2) {
				if (size != 3) {
					channel.log(message);
					return;
				}
				channel.logWithThreeArgs(message, args.get(0), args.get(1), args.get(2));
				return;
			}
			// This overload takes the arguments before the message, unlike the one- and
			// three-argument forms.
			channel.logWithTwoArgs(args.get(0), args.get(1), message);
			return;
		}
		channel.logWithArg(message, args.get(0));
	}

	/**
	 * Must run on the scheduler's worker thread, which is checked before anything else; nothing is
	 * stored while the service reports disabled. A non-empty bundle becomes a relative URL whose
	 * path is str, or "auto" when str is empty, with each key added as a query parameter holding
	 * its string value; e.g. {a: "1"} with an empty str gives "auto?a=1".
	 */
	public final void saveUrlParams(Bundle bundle, String str) {
		Scheduler scheduler = ((MeasurementService) this.releasedFrame).scheduler;
		MeasurementService.ensureInitialized(scheduler);
		scheduler.checkOnWorkerThread();
		if (!((MeasurementService) this.releasedFrame).isDisabled()) {
			String url;
			// An empty bundle gives a null URL, so nothing is written and any earlier saved URL
			// and time stay as they were.
			if (bundle.isEmpty()) {
				url = null;
			} else {
				String path = true == str.isEmpty() ? "auto" : str;
				Uri.Builder builder = new Uri.Builder();
				builder.path(path);
				for (String key : bundle.keySet()) {
					builder.appendQueryParameter(key, bundle.getString(key));
				}
				url = builder.build().toString();
			}
			if (!TextUtils.isEmpty(url)) {
				Preferences preferences = ((MeasurementService) this.releasedFrame).preferences;
				MeasurementService.ensureNotNull(preferences);
				// The URL is written before its wall-clock timestamp; hasSavedUrl and
				// isSavedUrlExpired look only at the timestamp.
				preferences.savedUrl.set(url);
				Preferences timePreferences = ((MeasurementService) this.releasedFrame).preferences;
				MeasurementService.ensureNotNull(timePreferences);
				long currentTimeMillis = System.currentTimeMillis();
				timePreferences.savedUrlTime.set(currentTimeMillis);
			}
		}
	}

	/**
	 * A saved URL counts as present once its timestamp is positive; the URL string itself is never
	 * examined.
	 */
	public final boolean hasSavedUrl() {
		Preferences preferences = ((MeasurementService) this.releasedFrame).preferences;
		MeasurementService.ensureNotNull(preferences);
		return preferences.savedUrlTime.get() > 0L;
	}

	/**
	 * Without a saved time this reports not expired. Otherwise the URL is expired when its age in
	 * milliseconds exceeds the URL_MAX_AGE flag; e.g. saved 10000 ms ago against a limit of 5000
	 * gives true.
	 */
	public final boolean isSavedUrlExpired() {
		if (!hasSavedUrl()) {
			return false;
		}
		long currentTimeMillis = System.currentTimeMillis();
		Preferences preferences = ((MeasurementService) this.releasedFrame).preferences;
		MeasurementService.ensureNotNull(preferences);
		return currentTimeMillis - preferences.savedUrlTime.get()
				> ((MeasurementService) this.releasedFrame).config.getLong(null, Flags.URL_MAX_AGE);
	}

	// rethrows checked exceptions (such as from Binder.transact) without declaring them
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T erases to Throwable, so the original exception is thrown unchanged; the
		// RuntimeException return type only lets callers write throw sneakyThrow(...).
		throw (T) thrown;
	}
}

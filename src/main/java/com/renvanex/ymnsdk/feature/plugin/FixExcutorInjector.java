/*
 * Collects old-style platform, user and payment implementations found by check and hands them to
 * plugins that implement FixExcutorInterface during inject. check creates each qualifying class
 * reflectively and files the instance under its package name in one of three static maps shared by
 * both methods. inject then pairs user and payment implementations with the platform
 * implementation from the same package, so check must run on the candidate classes before inject.
 */
package com.renvanex.ymnsdk.feature.plugin;

import android.content.Context;

import com.renvanex.platform.PaymentInterface;
import com.renvanex.platform.PaymentInterfaceFix;
import com.renvanex.platform.PlatformSdk;
import com.renvanex.platform.PlatformSdkFix;
import com.renvanex.platform.UserInterface;
import com.renvanex.platform.UserInterfaceFix;
import com.renvanex.ymnsdk.feature.YmnPluginWrapper;
import com.renvanex.ymnsdk.util.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class FixExcutorInjector {

    /**
     * Keyed by package name, so a later class from the same package replaces an earlier one; none
     * of the three maps is ever cleared.
     */
    private static Map<String, PlatformSdk> platformExecutors = new HashMap<>();

    private static Map<String, UserInterface> userExecutors = new HashMap<>();

    private static Map<String, PaymentInterface> paymentExecutors = new HashMap<>();

    public static void inject(final Context context, List<YmnPluginWrapper> plugins) {

        for (final YmnPluginWrapper plugin : plugins) {
            if (plugin instanceof FixExcutorInterface) {
                FixExcutorInterface fixExcutorInterface = (FixExcutorInterface) plugin;
                // no old-style platform executor found, nothing to hand over
                if (platformExecutors.isEmpty()) {
                    fixExcutorInterface.setTriggered(false);
                    continue;
                }
                Logger.wRich("used old sdk framework, please fix it");
                if (!userExecutors.isEmpty()) {
                    fixExcutorInterface.setTriggered(true);
                    // HashMap order is unspecified, so with several packages an arbitrary one is
                    // picked; the platform lookup uses that same package and yields null when it
                    // has no platform class.
                    String packageName = userExecutors.keySet().iterator().next();
                    PlatformSdk platformSdk = platformExecutors.get(packageName);
                    fixExcutorInterface.setPlatformSdk(platformSdk);
                    UserInterface userInterface = userExecutors.get(packageName);
                    fixExcutorInterface.setUserInterface(userInterface);
                }
                // Runs after the user block, so when both maps have entries the payment package's
                // platform instance replaces the one set above; when neither has entries,
                // triggered is left unchanged.
                if (!paymentExecutors.isEmpty()) {
                    fixExcutorInterface.setTriggered(true);
                    String packageName = paymentExecutors.keySet().iterator().next();
                    PlatformSdk platformSdk = platformExecutors.get(packageName);
                    fixExcutorInterface.setPlatformSdk(platformSdk);
                    PaymentInterface paymentInterface = paymentExecutors.get(packageName);
                    fixExcutorInterface.setPaymentInterface(paymentInterface);
                }
            }
        }
    }

    public static void check(Class<?> clazz) {
        try {
            if (isPlatformExecutor(clazz)) {
                // A class that implements several roles gets a separate instance per role; a
                // failure here is caught below and skips the remaining checks for this class.
                PlatformSdk platformSdk = (PlatformSdk) clazz.newInstance();
                platformExecutors.put(getPackageName(clazz), platformSdk);
            }
            if (isUserExecutor(clazz)) {
                UserInterface userInterface = (UserInterface) clazz.newInstance();
                userExecutors.put(getPackageName(clazz), userInterface);
            }
            if (isPaymentExecutor(clazz)) {
                PaymentInterface paymentInterface = (PaymentInterface) clazz.newInstance();
                paymentExecutors.put(getPackageName(clazz), paymentInterface);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String getPackageName(Class<?> clazz) {
        return clazz.getPackage().getName();
    }

    private static boolean isPlatformExecutor(Class<?> clazz) {
        // Excludes the base interface and its Fix counterpart, so a class implementing PlatformSdk
        // passes while PlatformSdk and PlatformSdkFix themselves do not.
        return !(clazz.equals(PlatformSdk.class) || clazz.equals(PlatformSdkFix.class))
                && PlatformSdk.class.isAssignableFrom(clazz);
    }

    private static boolean isUserExecutor(Class<?> clazz) {
        return !(clazz.equals(UserInterface.class) || clazz.equals(UserInterfaceFix.class))
                && UserInterface.class.isAssignableFrom(clazz);
    }

    private static boolean isPaymentExecutor(Class<?> clazz) {
        return !(clazz.equals(PaymentInterface.class) || clazz.equals(PaymentInterfaceFix.class))
                && PaymentInterface.class.isAssignableFrom(clazz);
    }
}

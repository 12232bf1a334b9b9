/*
 * Checks that FixExcutorInjector hands executors to plugins only after check() has been given a
 * class. Before that, inject() sets triggered to false and leaves the executor fields null. After
 * check(LegacyExecutor.class), inject() sets triggered to true and fills the platform, user and
 * payment setters with LegacyExecutor objects, even with a plain YmnPluginWrapper first in the
 * list.
 */
package com.renvanex.ymnsdk.feature.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.renvanex.platform.PaymentInterface;
import com.renvanex.platform.PlatformSdk;
import com.renvanex.platform.UserInterface;
import com.renvanex.ymnsdk.feature.YmnPluginWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FixExcutorInjectorTest {

    /**
     * It implements all three executor interfaces, so this one class can fill each of the Plugin's
     * three setters.
     */
    public static class LegacyExecutor implements PlatformSdk, UserInterface, PaymentInterface {
    }

    static class Plugin extends YmnPluginWrapper implements FixExcutorInterface {
        /**
         * This is a Boolean, not a boolean, so a null would show that setTriggered was never
         * called; the first check expects false, not null.
         */
        Boolean triggered;
        PlatformSdk platformSdk;
        UserInterface userInterface;
        PaymentInterface paymentInterface;

        public void setTriggered(boolean triggered) {
            this.triggered = triggered;
        }

        public void setPlatformSdk(PlatformSdk platformSdk) {
            this.platformSdk = platformSdk;
        }

        public void setUserInterface(UserInterface userInterface) {
            this.userInterface = userInterface;
        }

        public void setPaymentInterface(PaymentInterface paymentInterface) {
            this.paymentInterface = paymentInterface;
        }
    }

    @Test
    public void legacyExecutorsFoundByCheckAreHandedToFixPlugins() {
        Plugin untouched = new Plugin();
        FixExcutorInjector.inject(RuntimeEnvironment.getApplication(), Collections.<YmnPluginWrapper>singletonList(untouched));
        // check() leaves state behind for later inject() calls, so this part has to run before it.
        assertEquals(false, untouched.triggered);
        assertNull(untouched.platformSdk);

        FixExcutorInjector.check(LegacyExecutor.class);
        Plugin plugin = new Plugin();
        FixExcutorInjector.inject(RuntimeEnvironment.getApplication(), Arrays.asList(new YmnPluginWrapper(), plugin));
        assertEquals(true, plugin.triggered);
        assertTrue(plugin.platformSdk instanceof LegacyExecutor);
        assertTrue(plugin.userInterface instanceof LegacyExecutor);
        assertTrue(plugin.paymentInterface instanceof LegacyExecutor);
    }
}

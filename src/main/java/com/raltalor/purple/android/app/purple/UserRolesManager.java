/*
 * Keeps the user's roles, saved in preferences as one comma-joined string, and decides which menu
 * entries those roles may reach. The constructor loads the saved roles and hands itself to the
 * menu controller. setItems replaces the roles, notifies listeners, resets the menu and saves the
 * roles. Entry access expressions are read as hasRole('...'), hasAnyRole('...'), permitAll or a
 * bare comma list.
 */
package com.raltalor.purple.android.app.purple;

import android.text.TextUtils;

import com.google.common.base.Joiner;
import com.google.common.base.Splitter;
import com.raltalor.purple.android.app.MenuItemsHolder;
import com.raltalor.purple.android.app.menu.AppMenuController;
import com.raltalor.purple.android.app.menu.AppMenuEntry;
import com.raltalor.purple.android.migration.PersistentDataService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UserRolesManager implements MenuItemsHolder {
    private static final Logger LOG = LoggerFactory.getLogger(UserRolesManager.class);
    protected static final Pattern PERMIT_ALL_PATTERN = Pattern.compile("permitAll");
    protected static final Pattern HAS_ROLE_PATTERN = Pattern.compile("hasRole+\\('(.*?)'\\)");
    protected static final Pattern HAS_ANY_ROLE_PATTERN = Pattern.compile("hasAnyRole+\\('(.*?)'\\)");
    private final AppMenuController menuManager;
    private final PersistentDataService preferences;
    private final List<String> roles = new ArrayList<>();
    private final Set<ItemsListener> listeners;

    public UserRolesManager(PersistentDataService preferenceHelper, AppMenuController menuManager) {
        this.preferences = preferenceHelper;
        this.menuManager = menuManager;
        this.listeners = new HashSet<>();
        // Saved roles are split on commas without trimming, so a value written by setItems as
        // ROLE_USER,ROLE_ADMIN comes back as exactly those two roles. With nothing saved, the user
        // starts as ROLE_ANONYMOUS.
        List<String> savedRoles = Splitter.on(',').splitToList(preferenceHelper.getString("PREF_USER_ROLES", "ROLE_ANONYMOUS"));
        this.roles.addAll(savedRoles);
        menuManager.updateMenu(this);
    }

    // matchAny: one listed role suffices; otherwise every listed role is required
    private static boolean matchesRoles(List<String> roles, String expression, boolean matchAny) {
        // Expression entries are trimmed. With roles [ROLE_USER], hasAnyRole('ROLE_ADMIN,
        // ROLE_USER') checks ROLE_ADMIN and then ROLE_USER, and returns true. With matchAny false,
        // the same input stops at ROLE_ADMIN and returns false.
        Iterator it = Splitter.on(',').trimResults().split(expression).iterator();
        while (it.hasNext()) {
            boolean contains = roles.contains((String) it.next());
            if (matchAny && contains) {
                return true;
            }
            if (!matchAny && !contains) {
                return false;
            }
        }
        // Running out of entries means every entry matched in all-roles mode, or none matched in
        // any-role mode.
        return !matchAny;
    }

    private static boolean isAllowed(List<String> roles, String allowExpression) {
        if (TextUtils.isEmpty(allowExpression)) {
            return true;
        }
        Matcher hasRole = HAS_ROLE_PATTERN.matcher(allowExpression);
        // matches() needs the whole expression to fit the pattern, so text around the call falls
        // through to the later checks. The lazy group still extends to the closing quote and
        // parenthesis at the end.
        if (hasRole.matches()) {
            return matchesRoles(roles, hasRole.group(1), false);
        }
        Matcher hasAnyRole = HAS_ANY_ROLE_PATTERN.matcher(allowExpression);
        if (hasAnyRole.matches()) {
            return matchesRoles(roles, hasAnyRole.group(1), true);
        }
        if (PERMIT_ALL_PATTERN.matcher(allowExpression).matches()) {
            return true;
        }
        // Any other text is treated as a comma list in which one held role is enough.
        return matchesRoles(roles, allowExpression, true);
    }

    @Override
    public List<String> getItems() {
        // A read-only view of the live list, so it reflects later setItems calls.
        return Collections.unmodifiableList(this.roles);
    }

    @Override
    public void setItems(List<String> roles) {
        this.roles.clear();
        if (roles == null || roles.isEmpty()) {
            this.roles.addAll(Collections.singletonList("ROLE_ANONYMOUS"));
        } else {
            this.roles.addAll(roles);
        }
        LOG.debug("New user roles: {}", this.roles);
        // Listeners and the menu reset run before the roles are saved, so an exception there
        // leaves the stored preference unchanged.
        notifyListeners();
        this.preferences.putString("PREF_USER_ROLES", Joiner.on(',').join(this.roles));
    }

    private void notifyListeners() {
        // Iterating over a copy lets a listener change the listener set during its callback
        // without a concurrent modification failure.
        for (ItemsListener l : new HashSet<>(this.listeners)) {
            l.onItemsChanged(this.roles);
        }
        this.menuManager.reset();
    }

    // true when the current roles are not granted access to the entry
    @Override
    public boolean matches2(AppMenuEntry entry) {
        return !isAllowed(this.roles, entry.getAccess());
    }
}

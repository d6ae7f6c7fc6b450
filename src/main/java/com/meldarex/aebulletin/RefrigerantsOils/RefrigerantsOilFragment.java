package com.meldarex.aebulletin.RefrigerantsOils;

import com.meldarex.aebulletin.Base.BulletinListFragment;
import com.meldarex.aebulletin.DataModels.AEBulletins;

import java.util.List;

/**
 * Refrigerants tab: the bulletins of "Section 28: Refrigerants and Lubricants" that the repository
 * collects in loadRefrigerantsOils.
 */
public class RefrigerantsOilFragment extends BulletinListFragment {

    @Override
    protected List<AEBulletins> bulletins() {
        return masterActivity.bulletinRepository.refrigerantsOilsBulletins;
    }

    @Override
    protected String propertyName() {
        return "refrigerantsOilsAEBulletins";
    }
}

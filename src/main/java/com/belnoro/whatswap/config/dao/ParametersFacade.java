/*
 * Hands out one shared IParametersDao, created lazily and backed by SharedPreferences through the
 * application context.
 */
package com.belnoro.whatswap.config.dao;

import com.belnoro.whatswap.WhatSwapApplication;

public class ParametersFacade {

	private static IParametersDao iParametersDao;

	public static IParametersDao getInstance() {

		if(iParametersDao == null) {
            iParametersDao = new ParametersSharedPreferencesDao(
					WhatSwapApplication.getContext());
        }

		return iParametersDao;
	}

}

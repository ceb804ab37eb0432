/*
 * Contract for writing and reading back the app's Parameters.
 */
package com.belnoro.whatswap.config.dao;

import com.belnoro.whatswap.config.beans.Parameters;

public interface IParametersDao {

    /**
     * Salvar parâmetros
     */
    public abstract long save(Parameters parameters);

    public abstract boolean update(Parameters parameters);

    public abstract Parameters get();
}

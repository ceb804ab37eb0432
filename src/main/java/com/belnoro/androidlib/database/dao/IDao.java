/*
 * Contract for model storage where each call passes the model, or table, to work on.
 */
package com.belnoro.androidlib.database.dao;

import com.belnoro.androidlib.database.model.IModel;

import java.util.List;

public interface IDao {
	
    long save(IModel iModel);
    boolean update(IModel iModel);
    IModel get(long id, IModel iModel);
    List<IModel> getAll(IModel iModel);
    boolean delete(String table, long id);
}

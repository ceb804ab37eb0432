/*
 * Contract for storing one model type T by long id, with no table argument.
 */
package com.belnoro.androidlib.database.dao;

import com.belnoro.androidlib.database.model.IGenericModel;

import java.util.List;

public interface IGenericDao<T extends IGenericModel> {

    long save(T t);
    boolean update(T t);
    T get(long id);
    List<T> getAll();
    boolean delete(long id);
}

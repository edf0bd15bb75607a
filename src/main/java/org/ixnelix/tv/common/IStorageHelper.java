package org.ixnelix.tv.common;

/**
 * This helper represents an interface for conducting 
 * operations of data storage/retrieval.
 * @param <T> Type of data which will be stored/retrieved
 */
public interface IStorageHelper<T> {

    /**
     * Saves data
     * @param data Data to be saved
     * @return Boolean <i>True</i> if data saved successfully; otherwise <i>false</i>
     */
    public boolean save(T data);
    
    /**
     * Retrieves stored data
     * @return Stored data
     */
    public T load();
    
    /**
     * Saves data by Input Source
     * @param inputSource Input Source where data associated with
     * @param data Data to be saved
     * @return Boolean <i>True</i> if data saved successfully; otherwise <i>false</i>
     */
    public boolean save(int inputSource, T data);
    
    /**
     * Retrieves stored data by given input source
     * @param inputSource Input Source
     * @return Stored data
     */
    public T load(int inputSource);
}

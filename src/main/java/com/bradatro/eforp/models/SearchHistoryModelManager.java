/*
 * A lazily created single instance wraps the search-history DAO from the application's DAO session
 * and passes insert, delete, update and list calls on to it. The first getManage call reads the
 * DAO through EforpApplication.getDaoSession(), so that session must be ready by then. insertModel
 * replaces an identical record, while insertListModel inserts rows as given.
 */
package com.bradatro.eforp.models;

import com.bradatro.eforp.dao.SearchHistoryDao;
import com.bradatro.eforp.system.EforpApplication;

import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;

/**
 * 五行搜索记录管理
 */
public class SearchHistoryModelManager
{
	public static SearchHistoryModelManager modelManager;
	private SearchHistoryDao historyDao;
	
	private SearchHistoryModelManager()
	{
		if(historyDao == null)historyDao = EforpApplication.getDaoSession().getSearchHistoryDao();
	}
	
	public static SearchHistoryModelManager getManage()
	{
		if(modelManager == null)modelManager = new SearchHistoryModelManager();
		return modelManager;
	}
	
	
	/**
	 * 新增一条搜索记录
	 * 
	 * @param entity
	 * @return
	 */
	public Long insertModel(SearchHistoryModel entity)
	{
		// 先删除相同的已有记录
		QueryBuilder<SearchHistoryModel> qb = historyDao.queryBuilder();
		// Removes rows whose Word, Name, ID and FiveID all equal the new entry's, so repeating the
		// same search stores it as a fresh row instead of adding a second copy.
		DeleteQuery<SearchHistoryModel> bd = qb.where(SearchHistoryDao.Properties.Word.eq(entity.getWord()), SearchHistoryDao.Properties.Name.eq(entity.getName()), SearchHistoryDao.Properties.ID.eq(entity.getID()), SearchHistoryDao.Properties.FiveID.eq(entity.getFiveID()))
				.buildDelete();
		// Entities already cached by the session stay attached after this bulk delete.
		bd.executeDeleteWithoutDetachingEntities();
		// 删除后重新新增
		return historyDao.insert(entity);
	}
	
	
	/**
	 * 保存搜索记录<br>
	 * 采用事务新增
	 * @param entitys
	 */
	public void insertListModel(final ArrayList<SearchHistoryModel> entitys)
	{
		if(entitys == null || entitys.size() <= 0){
			return;//无效操作
		}
		
		// Runs as one transaction, so if any insert throws, none of the list is kept; unlike
		// insertModel, no matching rows are deleted first.
		historyDao.getSession().runInTx(new Runnable()
		{
			@Override
			public void run()
			{
				// 循环保存数据模型
				for (int i = 0; i < entitys.size(); i++)
				{
					historyDao.insert(entitys.get(i));
				}
			}
		});
	}
	
	
	/**
	 * 删除指定搜索记录
	 * 
	 * @param id
	 *            null:删除所有记录<br>
	 *            not null:根据ID删除指定搜索记录
	 */
	public void deleteModelByID(Long id)
	{
		if (id == null)
		{
			historyDao.deleteAll();
		}
		else
		{
			historyDao.deleteByKey(id);
		}
	}

	/**
	 * 修改搜索记录
	 * 
	 * @param entity
	 */
	public void updateModel(SearchHistoryModel entity)
	{
		historyDao.update(entity);
	}
	
	/**
	 * 获取搜索记录.
	 * @return
	 */
	public ArrayList<SearchHistoryModel> getListModel(String fiveid)
	{
		return historyDao.getModelList(fiveid);
	}

}

/*
 * A lazily created single instance wraps the surname DAO from the application's DAO session and
 * passes insert, delete, update and list calls on to it. The first getManage call reads the DAO
 * through EforpApplication.getDaoSession(), so that session must be ready by then.
 */
package com.bradatro.eforp.models;

import com.bradatro.eforp.dao.SurnameDao;
import com.bradatro.eforp.system.EforpApplication;

import java.util.ArrayList;

/**
 * 姓氏数据映射帮定类<br>
 * 数据通过该类对象进行处理
 */
public class SurnameModelManager
{
	public static SurnameModelManager surnameModelManager;
	private SurnameDao surnameDao;
	
	private SurnameModelManager()
	{
		if(surnameDao == null)surnameDao = EforpApplication.getDaoSession().getSurnameDao();
	}
	
	public static SurnameModelManager getManage()
	{
		if(surnameModelManager == null)surnameModelManager = new SurnameModelManager();
		return surnameModelManager;
	}
	
	
	/**
	 * 新增一条姓氏模型
	 * 
	 * @param entity
	 * @return
	 */
	public Long insertModel(SurnameModel entity)
	{
		// A plain insert; unlike the search-history manager, this class removes no matching row
		// first.
		return surnameDao.insert(entity);
	}
	
	/**
	 * 保存姓氏数据<br>
	 * 采用事务新增
	 * @param entitys
	 */
	public void insertListModel(final ArrayList<SurnameModel> entitys)
	{
		if(entitys == null || entitys.size() <= 0){
			return;//无效操作
		}
		
		// All inserts share one transaction, so an exception in any of them rolls back the whole
		// list.
		surnameDao.getSession().runInTx(new Runnable()
		{
			@Override
			public void run()
			{
				// 循环保存数据模型
				for (int i = 0; i < entitys.size(); i++)
				{
					surnameDao.insert(entitys.get(i));
				}
			}
		});
	}
	
	
	/**
	 * 删除指定模型数据
	 * 
	 * @param id
	 *            null:删除所有模型数据<br>
	 *            not null:根据ID删除指定模型数据
	 */
	public void deleteModelByID(Long id)
	{
		// A null id clears the whole table rather than being ignored.
		if (id == null)
		{
			surnameDao.deleteAll();
		}
		else
		{
			surnameDao.deleteByKey(id);
		}
	}

	/**
	 * 修改姓氏模型
	 * 
	 * @param entity
	 */
	public void updateModel(SurnameModel entity)
	{
		surnameDao.update(entity);
	}
	
	/**
	 * 获取姓氏模型列表.
	 * @return
	 */
	public ArrayList<SurnameModel> getListModel(String type)
	{
		return surnameDao.getModelList(type);
	}

}

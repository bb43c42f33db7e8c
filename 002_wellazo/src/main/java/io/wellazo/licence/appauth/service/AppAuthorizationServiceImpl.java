/*
 * Builds the product authorization list shown to users and enforces the licence's user limit when
 * adding authorizations. findProductAuthUserAll loads rows from the DAO, maps them to models and
 * then derives each row's state from the licence in use. With no licence or a trial licence every
 * user is active; otherwise rows are cut off by the user limit or by their expiry time.
 * createProductAuthUser reuses that list to detect duplicates and compares the stored row count
 * against the licence's userNum, where -1 means no limit. Lookups by user id rely on the DAO
 * finding exactly one row.
 */
package io.wellazo.licence.appauth.service;

import io.wellazo.beans.BeanMapper;
import io.wellazo.core.exception.ApplicationException;
import io.wellazo.join.JoinTemplate;
import io.wellazo.licence.appauth.dao.AppAuthorizationDao;
import io.wellazo.licence.appauth.entity.AppAuthorizationEntity;
import io.wellazo.licence.appauth.model.AppAuthorization;
import io.wellazo.licence.appauth.model.AppAuthorizationQuery;
import io.wellazo.licence.licence.model.Licence;
import io.wellazo.licence.licence.service.LicenceService;
import io.wellazo.rpc.annotation.Exporter;
import io.wellazo.user.user.model.User;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
* 产品授权
*/
@Exporter
@Service
public class AppAuthorizationServiceImpl implements AppAuthorizationService {

    @Value("${licences.path}")
    String licencePath;

    /**
     * Supplies the licence in use; its userNum, trial flag and issued time drive every state and
     * limit decision in this class.
     */
    @Autowired
    private LicenceService licenceService;
    @Autowired
    AppAuthorizationDao appAuthorizationDao;

    @Autowired
    JoinTemplate joinTemplate;

    /**
     * 查询产品授权用户列表【管理员置顶】
     * @return 产品授权用户列表
     */
    @Override
    public List<AppAuthorization> findProductAuthUserAll(){

        List<AppAuthorizationEntity> appAuthorizationEntities = appAuthorizationDao.findProductAuthDaoAll();

        List<AppAuthorization> productAuths = BeanMapper.mapList(appAuthorizationEntities, AppAuthorization.class);

        joinTemplate.joinQuery(productAuths);

        //管理员置顶
        AppAuthorization adminAppAuthorization = new AppAuthorization();
        // The pinned entry carries only the fixed user id "111111" with state 1 and type 1. It is
        // put at index 0 of either result, and stored rows with that id are skipped in both loops,
        // so it appears exactly once.
        adminAppAuthorization.setUser(new User("111111"));
        adminAppAuthorization.setState(1);
        adminAppAuthorization.setType(1);
        joinTemplate.joinQuery(adminAppAuthorization);

        List<AppAuthorization> list = new ArrayList<>();

        Licence licence = licenceService.findUseLicence();
        // A missing licence and a trial licence take the same path. The short-circuit OR keeps
        // getTryApply from being called on a null licence.
        if(Objects.isNull(licence)||licence.getTryApply()){

            List<AppAuthorization> userAll = findProductFreeAuthUserAll();
            userAll.add(0,adminAppAuthorization);

            return userAll ;

        }else {
            Integer userNum = licence.getUserNum();
            boolean isMax;
            // userNum -1 means no limit. Otherwise isMax compares the row count minus one with the
            // limit: userNum 3 with 5 rows gives 4 > 3, so limit mode; with 4 rows it gives 3 > 3,
            // which is false, so expiry mode.
            if (userNum == -1){
                isMax=false;
            }else {
                isMax=(productAuths.size()-1)>userNum;
            }

            for (int i = 0; i < productAuths.size(); i++) {
                AppAuthorization productAuth = productAuths.get(i);

                String id = productAuth.getUser().getId();
                if("111111".equals(id)){continue;}

                if(isMax){
                    // In limit mode, position in DAO order decides the state. With userNum 3,
                    // indices 0 to 3 become state 1 and index 4 onward become state 2; a skipped
                    // "111111" row still occupies an index because i walks the full list.
                    if(i<=userNum){
                        productAuth.setState(1);
                    }else {
                        productAuth.setState(2);
                    }
                }else {
                    Date expiresTime = productAuth.getExpiresTime();
                    long time1;
                    // A null expiry becomes 0, which is earlier than the current time, so such a
                    // row gets state 2 in expiry mode.
                    if (Objects.isNull(expiresTime)) {
                        time1 = 0;
                    }else {
                        time1 = expiresTime.getTime();
                    }

                    long time = new Date().getTime();
                    if (time<=time1){
                        productAuth.setState(1);
                    }else {
                        productAuth.setState(2);
                    }
                }

                // The state above is decided from the stored expiry before that expiry is replaced
                // here with the licence's issued time, so every returned row shows the licence
                // date rather than its own.
                Date date = new Date(licence.getIssuedTime());
                productAuth.setExpiresTime(date);

                list.add(productAuth);
            }
            // Sorting by state puts state 1 rows before state 2 rows; List.sort is stable, so rows
            // with equal state keep their DAO order. The admin entry is inserted after sorting, so
            // it stays first.
            list.sort(Comparator.comparing(AppAuthorization::getState));

            list.add(0,adminAppAuthorization) ;

            return list ;
        }
    }


    /**
     * 查询自由授权用户列表
     * @return 自由用户列表
     */
    private List<AppAuthorization> findProductFreeAuthUserAll(){

        // Repeats the load, mapping and join of findProductAuthUserAll without any licence checks;
        // it is called only from the no-licence or trial branch.
        List<AppAuthorizationEntity> appAuthorizationEntities = appAuthorizationDao.findProductAuthDaoAll();

        List<AppAuthorization> productAuths = BeanMapper.mapList(appAuthorizationEntities, AppAuthorization.class);

        joinTemplate.joinQuery(productAuths);

        List<AppAuthorization> list = new ArrayList<>();

        for (AppAuthorization productAuth : productAuths) {
            String id = productAuth.getUser().getId();
            if("111111".equals(id)){continue;}

            // Every non-admin row loses its expiry and is forced to state 1.
            productAuth.setExpiresTime(null);
            productAuth.setState(1);
            list.add(productAuth);
        }

       return list;
    }
    /**
     * 创建产品授权用户
     * @param appAuthorization 产品授权实体
     * @return 产品授权id
     */
    @Override
    public String createProductAuthUser(AppAuthorization appAuthorization){
        // With no licence in use, all checks below are skipped and the authorization is stored as
        // given, without an expiry being set.
        Licence licence = licenceService.findUseLicence();

        String id = appAuthorization.getUser().getId();

        if(!Objects.isNull(licence)){

            Integer userNum = licence.getUserNum();
            // userCount is read once from the DAO, covering all stored rows, before the loop. A
            // deletion inside the loop does not change the value used by the final limit check.
            Integer userCount = userProductCount();
            Long expiryTime = licence.getIssuedTime();

            /*
             * 用户重复判断：
             *   先判断当前用户是否已经授权
             *   已授权->提示用户已授权
             *   未授权->判断是否超过至大用户量
             *     超过->提示无法继续添加授权用户
             *     未超过->创建新的授权用户
             */
            //  已禁用用户 重复授权处理
            List<AppAuthorization> productAuthUserAll =findProductAuthUserAll();
            // The list comes from findProductAuthUserAll, so its states follow the limit or expiry
            // rules above; under a trial licence every row is state 1, so any repeat user is
            // rejected.
            if(!productAuthUserAll.isEmpty()){
                //判断是否有重复的用户
                for (AppAuthorization author : productAuthUserAll) {
                    String id1 = author.getUser().getId();
                    int state = author.getState();
                    if(id1.equals(id)){
                        // An existing active entry for the same user is rejected with 5000. An
                        // inactive one is deleted so that a fresh row can replace it, but only
                        // while room remains: with userNum 5, userCount 5 gives 4 < 5 and passes,
                        // while userCount 6 gives 5 < 5 and fails with 3001.
                        if(state==1){
                            throw new ApplicationException(5000,"当前用户已授权！");
                        }else{
                            //判断是否超出授权
                            if(userNum==-1 || userCount-1<userNum){
                                //删除原用户
                                deleteProductAuthUser(author.getId());
                            }else {
                                throw new ApplicationException(3001,"授权用户已上限!") ;
                            }
                        }
                    }
                }
            }

            // 新授权或已禁用用户 授权处理
            appAuthorization.setExpiresTime(new Date(expiryTime));
            // The expiry has just been set to the licence's issued time. The same limit formula is
            // then applied to every new or re-added user; the empty branch means that passing the
            // check falls through to the save.
            if(userNum==-1 || userCount-1<userNum){
                //添加用户 获取业务逻辑-----到期时间
            }else {
                throw new ApplicationException(3001,"授权用户已上限!") ;
            }
        }

        AppAuthorizationEntity appAuthorizationEntity = BeanMapper.map(appAuthorization, AppAuthorizationEntity.class);
        return appAuthorizationDao.createProductAuthDao(appAuthorizationEntity);
    }

    /**
     * 删除产品授权用户
     * @param id 产品授权id
     */
    @Override
    public void deleteProductAuthUser(String id){
        appAuthorizationDao.deleteProductAuthDao(id);
    }

    /**
     * 查询产品授权用户
     * @param appAuthorizationQuery 产品授权用户Query
     * @return 产品授权用户
     */
    @Override
    public AppAuthorization findProdAuthUser(AppAuthorizationQuery appAuthorizationQuery){
        // findProdAuthUser and validUserInProduct both depend on the DAO's exactly-one-row rule;
        // for zero or duplicate rows, a null entity reaches BeanMapper.map.
        AppAuthorizationEntity appAuthorizationEntity = appAuthorizationDao.findProdAuthUserDao(appAuthorizationQuery);
        AppAuthorization appAuthorization = BeanMapper.map(appAuthorizationEntity,AppAuthorization.class);
        joinTemplate.joinQuery(appAuthorization);
        return appAuthorization;
    }

    /**
     * 判断用户是否可以登录
     * @param userId 用户id
     * @return 用户授权信息
     */
    @Override
    public AppAuthorization validUserInProduct(String userId) {

        // Builds a query holding only the user id so that the same single-match DAO lookup used by
        // findProdAuthUser can be reused.
        AppAuthorizationQuery appAuthorizationQuery = new AppAuthorizationQuery();
        appAuthorizationQuery.setUserId(userId);
        AppAuthorizationEntity prodAuthUserDao = appAuthorizationDao.findProdAuthUserDao(appAuthorizationQuery);

        AppAuthorization productAuth = BeanMapper.map(prodAuthUserDao, AppAuthorization.class);
        joinTemplate.joinQuery(productAuth);
        return productAuth;
    }

    /**
     * 统计用户数量
     * @return 用户数量
     */
    public Integer userProductCount() {
        // Delegates to the DAO row count, which includes rows in every state.
        Integer count = appAuthorizationDao.userProductCountDao();
        return count;
    }

}

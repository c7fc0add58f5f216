package love.yipai.yp.contract;

import love.yipai.yp.base.BasePresenter;
import love.yipai.yp.base.BaseView;
import love.yipai.yp.entity.Field;
import love.yipai.yp.entity.Page1;

public interface FieldContract {
    interface FieldPresenter extends BasePresenter<FieldView> {
        void getFieldCategory(String categoryId);

        /**
         * This takes category id, area id, sub-area id and page, and returns one Page1 of fields per
         * call.
         */
        void getFieldList(String categoryId, String areaId, String subAreaId, int page);

        void getFieldDetail(String fieldNo);
    }

    interface FieldView extends BaseView {
        void showCategory(Field.Category category);

        void showFieldPage(Page1<Field> fieldPage);

        void showField(Field field);
    }
}

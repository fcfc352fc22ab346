/*
 * Backs a grid of AreaInfo entries: each cell shows an area name and, when tapped, reports an area
 * id and name to the SelecteCityListener passed in. getView binds a row's values into a ViewHolder
 * stored as the cell's tag. The shared click listener reads them back from the tapped view, so
 * binding and clicking meet only through that tag.
 */
package com.belmevio.app.ui.homepage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belmevio.R;
import com.belmevio.app.logic.area.vo.AreaInfo;
import com.belmevio.app.ui.area.SelecteCityListener;

import java.util.List;

public class ProduceOrCitySeleAdapter extends BaseAdapter{

    private Context mContext;
    private List<AreaInfo> produceEntityList;

    private SelecteCityListener listener;

    /**
     * Keeps the caller's list reference as given, so later edits to that list show once the
     * adapter is told its data changed.
     */
    public ProduceOrCitySeleAdapter(Context context, List<AreaInfo> pl,SelecteCityListener listener) {
        mContext = context;
        produceEntityList = pl;

        this.listener = listener;
    }
    @Override
    public int getCount() {
        return produceEntityList.size();
    }

    @Override
    public Object getItem(int index) {
        return produceEntityList.get(index);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Cells are recycled: a cell is inflated and tagged with a new holder only when
        // convertView is null; otherwise its tagged holder is reused and overwritten below.
        ViewHolder holder = null;
        if(convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.produce_or_city_grid_item, null);
            holder = new ViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);

        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        if(produceEntityList!=null){
            if(produceEntityList.get(position)!=null){

                // an area id of 0 falls back to the parent id
                if(produceEntityList.get(position).getAreaid()==0){
                    holder.areaId = produceEntityList.get(position).getParentid();
                }else{
                    holder.areaId = produceEntityList.get(position).getAreaid();
                }
                holder.areaName = produceEntityList.get(position).getAreaname();


                // The label prefers getnAareaName when it is non-null, but the holder keeps
                // getAreaname, so a tap reports that name even when the other one is displayed.
                if(produceEntityList.get(position).getnAareaName()!=null)
                holder.textView.setText(produceEntityList.get(position).getnAareaName());
                else
                    holder.textView.setText(produceEntityList.get(position).getAreaname());
            }
        }
        convertView.setOnClickListener(itemClickListener);
        return convertView;
    }


    class ViewHolder {
        TextView textView;
        int areaId;
        String areaName;
        String nAreaName;
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag holds the row last bound to this cell, so recycling keeps taps in step with
            // what is shown. For example, an area id of 0 with parent id 12 calls selectCity(12,
            // name).
            ViewHolder holder = (ViewHolder) view.getTag();
            if(holder != null) {
                if(listener!=null){
                    listener.selectCity(holder.areaId,holder.areaName);
                }
            }
        }
    };

}

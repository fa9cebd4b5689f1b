/*
 * Shows route solutions in change_solution_item rows: type 1 as one direct-line text, any other
 * type as a ride section, a transfer section and a switch name. The constructor precomputes every
 * display string once and writes it into the Solution objects, so getView only copies stored
 * strings into cached views. lineNames builds those strings from each section's Line names. Rows
 * alternate background color by position.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bcvbcbui.heyuan.R;
import com.galbetra.heyuan.model.bus.Line;
import com.galbetra.heyuan.model.bus.Solution;

import java.util.ArrayList;
import java.util.List;

public final class SolutionAdapter extends BaseAdapter implements StoragePaths {

    private Context context;
    private List<Solution> solutions = new ArrayList<>();

    /**
     * Mutates each passed Solution: sets its case label to the soultion_case string plus a 1-based
     * index, e.g. the third solution gets that string with 3 appended, and sets its section
     * strings by type. Solutions added to the list afterwards get none of these.
     */
    public SolutionAdapter(Context context, List<Solution> solutions) {
        this.context = context;
        this.solutions = solutions;
        for(int i =0;i<solutions.size();i++){
            Solution solution = solutions.get(i);

            solution.setSectionSort(context.getString(R.string.soultion_case)+(i+1));

            // Type 1 fills only strSection, from getLine; other types fill strSection1 and
            // strSection2, from getSection1 and getSection2.
            if(solution.getType() == 1){
                solution.setStrSection("直达:" + lineNames(solutions.get(i).getLine()));

            }else{
                solution.setStrSection1("乘坐:"+lineNames(solutions.get(i).getSection1()));
                solution.setStrSection2("转乘:"+lineNames(solutions.get(i).getSection2()));
            }
        }

    }

    public final int getCount() {
        return solutions.size();
    }

    public final Object getItem(int position) {
        return solutions.get(position);
    }

    public final long getItemId(int position) {

        return 0;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        SolutionViewHolder viewHolder = null;
        if(convertView == null){
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.change_solution_item, null);

            viewHolder = new SolutionViewHolder(this);

            viewHolder.typeOneText = (TextView)convertView.findViewById(R.id.type1_tv);

            viewHolder.typeTwoFromText = (TextView)convertView.findViewById(R.id.type2_from_tv);
            viewHolder.typeTwoToText = (TextView)convertView.findViewById(R.id.type2_to_tv);
            viewHolder.typeTwoSwitchText = (TextView)convertView.findViewById(R.id.type2_switch_tv);
            viewHolder.typeOneLayout = (LinearLayout)convertView.findViewById(R.id.type1);
            viewHolder.typeTwoLayout = (LinearLayout)convertView.findViewById(R.id.type2);
            convertView.setTag(viewHolder);
        }else
            viewHolder =  (SolutionViewHolder)convertView.getTag();

        Solution solution = solutions.get(position);
        // A null solution keeps whatever the recycled row showed; its background is still set
        // below.
        if (solution != null) {

            if (solution.getType() == 1) {
                viewHolder.typeOneText.setText(solution.getStrSection());

                viewHolder.typeOneLayout.setVisibility(View.VISIBLE);
                viewHolder.typeTwoLayout.setVisibility(View.GONE);
            } else {
                viewHolder.typeTwoFromText.setText(solution.getStrSection1());
                viewHolder.typeTwoToText.setText(solution.getStrSection2());
                viewHolder.typeTwoSwitchText.setText(solution.getSwitch_name());

                viewHolder.typeOneLayout.setVisibility(View.GONE);
                viewHolder.typeTwoLayout.setVisibility(View.VISIBLE);
            }

        }

        // Odd positions get #f4f4f4 and even ones #ebebeb, applied to whichever layout is visible;
        // e.g. position 3 with a type 2 solution colors typeTwoLayout #f4f4f4. The hidden layout
        // keeps its old color.
        if (position % 2 == 1) {
            if(viewHolder.typeOneLayout.getVisibility() == View.GONE){
                viewHolder.typeTwoLayout.setBackgroundColor(Color.parseColor("#f4f4f4"));
            }else{
                viewHolder.typeOneLayout.setBackgroundColor(Color.parseColor("#f4f4f4"));
            }
        } else {
            if(viewHolder.typeTwoLayout.getVisibility() == View.GONE){
                viewHolder.typeOneLayout.setBackgroundColor(Color.parseColor("#ebebeb"));
            }else{
                viewHolder.typeTwoLayout.setBackgroundColor(Color.parseColor("#ebebeb"));
            }
        }
        return convertView;
    }

    /**
     * Joins the part of each name before its first "路" with "/", then appends one "路"; e.g. "1路"
     * and "12路" give "1/12路", and an empty list gives "". Each name must contain "路", since
     * otherwise indexOf returns -1 and substring throws.
     */
    private static String lineNames(List<Line> lines){
        StringBuffer sb = new StringBuffer("");
        for(int i =0;i<lines.size();i++) {
            String name = lines.get(i).getName();
            sb.append(name.substring(0, name.indexOf("路")));
            if(i<lines.size()-1){
                sb.append("/");
            }else{
                sb.append("路");
            }
        }
        return sb.toString();
    }
}
